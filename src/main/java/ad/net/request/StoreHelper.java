package ad.net.request;

import ad.util.RequestMonitor;

import java.util.Map;

/** An HTTP request of the ad request queue. */
public interface StoreHelper {

    enum Method { GET, POST }

    String getUrl();

    Method getMethod();

    byte[] getBody();

    void addHeader(String key, String value);

    Map<String, String> getHeaders();

    void setHeaders(Map<String, String> headers);

    void setForce(boolean force);

    void setExtra(RequestMonitor.RequestExtra extra);

    /** Milliseconds; 0 keeps the queue's default. */
    void setTimeout(int timeoutMs);

    int getTimeout();
}
