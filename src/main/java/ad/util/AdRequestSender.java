/*
 * Builds and queues outbound GET requests. sendRequest wraps the URL in a Request and copies the
 * caller's headers onto it. It optionally marks the request for monitoring and adds headers
 * depending on a settings flag and on retryType. When the caller gives no listener it supplies one
 * that only logs, then enqueues on the shared RequestQueue at high or low priority. The fetch
 * helpers all funnel into sendRequest with monitoring off, no headers, a zero timeout and
 * retryType 0.
 */
package ad.util;

import ad.net.RequestQueue;
import ad.net.ResponseListener;
import ad.net.config.Reporter;
import ad.net.config.Settings;
import ad.net.constants.Tags;
import ad.net.priority.Priority;
import ad.net.request.Request;
import ad.net.request.Response;
import ad.net.request.StoreHelper;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

public class AdRequestSender
{

    public static void sendRequest(final String url, boolean highPriority, Map<String, String> headers,
            ResponseListener responseListener, boolean needMonitor, RequestMonitor.RequestExtra requestExtra,
            int timeoutMs, int retryType) {
        // A null or empty URL is logged and dropped; nothing is queued and no listener is called.
        if(TextUtils.isEmpty(url)) {
            Logger.logVerbose(HexDecryptUtils.decrypt(new byte[0], 223));
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[0], 180));
        sb.append(url);
        Logger.logVerbose(sb.toString());
        StoreHelper monitorRequest = new Request(url, StoreHelper.Method.GET, null);
        // The caller's map is only read here; the later branches reassign the local headers
        // variable to the request's own header map.
        if(headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                monitorRequest.addHeader(entry.getKey(), entry.getValue());
            }
        }

        String requestLog = Logger.getLogTag(monitorRequest);
        String logTag = Base64DecryptUtils.decrypt(new byte[0], 43);

        Logger.logWarning(logTag, requestLog);
        // Force flag, extra and timeout are applied only when monitoring is requested, so
        // timeoutMs and requestExtra are ignored otherwise.
        if(needMonitor) {
            monitorRequest.setForce(needMonitor);
            monitorRequest.setExtra(requestExtra);
            monitorRequest.setTimeout(timeoutMs);
        }

        String flagName = HexDecryptUtils.decrypt(new byte[0], 31);
        // When the settings flag is on, a fixed header is added and the event is reported. The
        // request's header map is created and attached first if the request has none, so the put
        // never targets a detached map.
        if(Settings.getInstance().getFlag(flagName, 3)) {
            String headerKey = HexDecryptUtils.decrypt(new byte[0], 217);
            headers = monitorRequest.getHeaders();
            if(headers == null) {
                headers = new HashMap<>();
                monitorRequest.setHeaders(headers);
            }

            String headerValue = Base64DecryptUtils.decrypt(new byte[0], 134);
            headers.put(headerKey, headerValue);
            Reporter.report(3, 0, null);
        }

        // retryType 2 and 3 both add the same header key. Type 3 picks one value and type 2 the
        // other, and the log records whether it was 3. Any other value, such as 0 from the fetch
        // helpers, adds nothing.
        if(retryType == 2 || retryType == 3) {
            headers = monitorRequest.getHeaders();
            if(headers == null) {
                headers = new HashMap<>();
                monitorRequest.setHeaders(headers);
            }

            String isRetry = retryType == 3?Base64DecryptUtils.decrypt(new byte[0], 48):HexDecryptUtils.decrypt(new byte[0], 1);
            StringBuilder retryLog = new StringBuilder();
            retryLog.append(Base64DecryptUtils.decrypt(new byte[0], 212));
            retryLog.append(retryType == 3);
            Logger.logWarning(Tags.RETRY_TAG, retryLog.toString());
            headers.put(HexDecryptUtils.decrypt(new byte[0], 148), isRetry);
        }

        ResponseListener listener;
        // Without a caller listener, the default one only logs the URL together with either the
        // failure message or the response status code.
        if (responseListener == null)
        {
           listener = new ResponseListener() {
                @Override
                public void onFailure(StoreHelper request, Exception exception)
                {
                    StringBuilder sb = new StringBuilder();
                    sb.append(Base64DecryptUtils.decrypt(new byte[0], 11));
                    sb.append(url);
                    sb.append(HexDecryptUtils.decrypt(new byte[0], 8));
                    sb.append(exception.getMessage());
                    Logger.logDebug(sb.toString());
                }

                @Override
                public void onSuccess(StoreHelper request, Response response) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(HexDecryptUtils.decrypt(new byte[0], 48));
                    sb.append(url);
                    sb.append(HexDecryptUtils.decrypt(new byte[0], 12));
                    sb.append(response.getStatusCode());
                    Logger.logVerbose(sb.toString());

                }
            };
        } else {
            listener = responseListener;
        }

        // highPriority true maps to Priority.High and false to Priority.Low.
        Priority priority = highPriority ? Priority.High : Priority.Low;
        RequestQueue.getInstance().enqueue(monitorRequest, priority, listener);
    }

    public static void fetchWithListener(String url, boolean highPriority, ResponseListener listener) {
        boolean force = false;
        sendRequest(url, highPriority, null, listener, force, null, 0, 0);
    }

    public static void fetch(String url, boolean highPriority) {
        fetchWithListener(url, highPriority, null);
    }

    /**
     * Always queued at high priority with the default logging listener.
     */
    public static void logAndFetch(String url) {
        boolean fetch = true;
        fetchWithListener(url, fetch, null);
    }
}
