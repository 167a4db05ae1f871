/*
 * Runs one HTTP request described by a BaseRequest and turns the outcome into a parsed result or
 * an AdRequestException. execute first checks network availability and login, then opens the
 * connection and lets the request set its headers. For method 2 it writes the params as a form
 * body, and it hands a 200 response body with its headers to the request's parseResponse and
 * onResult. Connection failures, non-200 replies and parse errors end in one exception whose code
 * separates timeouts (40213) from the rest (40216). executeWithRetry repeats execute and returns
 * the first success.
 */
package com.vivo.mobilead.net;

import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 请求执行器，Task 的具体实现
 */
public class AdHttpExecutor extends BaseHttpTask {

    /**
     * Supplies URL, method, params, headers, charset and parsing to execute; only the one-argument
     * constructor sets it.
     */
    private BaseRequest request;

    public AdHttpExecutor() {
        super();
        tag = Base64DecryptUtils.decrypt(new byte[]{}, 119);
    }

    public AdHttpExecutor(BaseRequest request) {
        super();
        tag = Base64DecryptUtils.decrypt(new byte[]{}, 124);
        this.request = request;
    }

    private String tag;

    /**
     * 打开连接
     */
    private HttpURLConnection openConnection(String urlString) throws IOException {
        // HTTPS connections get HttpUtils.configureSsl here, before headers or body are touched,
        // because SSL settings only take effect if applied before the connection is established.
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.configureSsl((HttpsURLConnection) connection);
        }
        return connection;
    }

    /**
     * Makes a single attempt. The network check (skipped when GalbeTecHelper has no context)
     * throws 40216 and the login check throws 402127 before any connection is opened. Later
     * failures are caught, the streams and connection are cleaned up, and one final
     * AdRequestException is thrown.
     */
    @Override
    public Object execute() throws AdRequestException {
        //判断是否有网络
        if (GalbeTecHelper.from().getContext() != null
                && NetworkUtils.isNetworkUnavailable(GalbeTecHelper.from().getContext())) {
            String error = Base64DecryptUtils.decrypt(new byte[]{}, 123);
            throw new AdRequestException(40216, error);
        }
        // Keeps the caught exception so the final throw can pick its code; stays null when the
        // server answered with a status other than 200.
        Exception executeEx = null;
        String baseUrl = request.getUrl();
        if (request.isLoginRequired()) {
            if (!request.isLoggedIn()) {
                String error = Base64DecryptUtils.decrypt(new byte[]{}, 177);
                throw new AdRequestException(402127, error);
            }
        }

        VADLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 207) + baseUrl + HexDecryptUtils.decrypt(new byte[]{}, 161));
        HttpURLConnection connection = null;
        // Method 1 only sets the request method, 2 also sends params as a form body, and any other
        // value leaves HttpURLConnection's default method.
        int method=  request.getMethod();
        Uri.Builder builder = new Uri.Builder();

        // 2 = POST: 参数作为表单体发送
        if(method==2){
            Map<String,String> params=request.getParams();
            if(params==null){
                // A missing map is treated as empty so the loop below can run.
                params=new HashMap<String,String>();
            }
            for (Map.Entry<String, String> e:params.entrySet()){
                builder.appendQueryParameter(e.getKey(),e.getValue());
            }
        }
        // getEncodedQuery percent-encodes names and values and joins them, e.g. {a=1, b=x y}
        // becomes a=1&b=x%20y.
        String query =builder.build().getEncodedQuery();

        VADLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 231) + baseUrl);
        OutputStream out = null;
        InputStream in = null;
        BufferedOutputStream bfOut =null;
        // Default error text for the final exception; only the two timeout handlers replace it.
        String message = HexDecryptUtils.decrypt(new byte[]{}, 233);
        try {
            connection = openConnection(baseUrl);
            // Connecting and each read wait at most 10000 ms before a SocketTimeoutException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            //设置对应的头部
            request.prepareConnection(connection);
            // setDoOutput and fixed-length streaming must be set before getOutputStream, which
            // opens the connection; fixed length sends Content-Length without buffering the body.
            if (method == 2) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(query.getBytes().length);
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 120));
                out = connection.getOutputStream();
            }else if (method == 1) {
                connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 73));
            }

            // Closing the streams here sends the body, and setting them to null tells the finally
            // block they are already closed.
            if(method == 2){
                bfOut =new BufferedOutputStream(out);
                bfOut.write(query.getBytes(request.getCharset()));
                bfOut.flush();
                bfOut.close();
                out.close();
                out=null;
                bfOut=null;
            }

            // getHeaderFields sends the request and reads the reply headers, so network errors
            // surface from here or from getResponseCode.
            Map<String, String> headers = HttpUtils.convertHeaders(connection.getHeaderFields());

            VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 43) +connection.getResponseCode());
            // Only 200 counts as success; any other status, even another 2xx, falls through with
            // executeEx null and ends as 40216.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
                Object result = request.parseResponse(new HttpResponseData(in, headers));
                // A null result is still returned, but onResult is not called for it.
                if (result != null) {
                    request.onResult(result);
                }

                return result;
            }
            VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 133),Base64DecryptUtils.decrypt(new byte[]{}, 138)+"false");

        } catch (SocketTimeoutException e) {
            // Timeout exceptions are kept in executeEx so the final throw maps them to 40213.
            VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 165),HexDecryptUtils.decrypt(new byte[]{}, 145),e);
            executeEx = e;
            message = HexDecryptUtils.decrypt(new byte[]{}, 22);
        } catch (ConnectTimeoutException e) {
            VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 205), e);
            executeEx = e;
            message = Base64DecryptUtils.decrypt(new byte[]{}, 147);
        } catch (EOFException e) {
            // EOF and other IO errors keep the default message and end as 40216.
            VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 71), e);
            executeEx = e;
        } catch (IOException e) {
            VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 5),HexDecryptUtils.decrypt(new byte[]{}, 1),e);
            executeEx = e;
        } catch (Exception e) {
            // Runtime errors, including any thrown by parseResponse or onResult, are caught here
            // too and end as 40216.
            VADLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 105),Base64DecryptUtils.decrypt(new byte[]{}, 181),e);
            executeEx= e;
        } finally {
            // Each stream is closed in its own try so one failing close does not stop the others,
            // and the outer finally still disconnects.
            try{
                if(bfOut!=null){
                    try {
                        bfOut.close();
                    } catch (Exception e) {
                        VADLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 53),Base64DecryptUtils.decrypt(new byte[]{}, 55) + e);
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                        VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 141),Base64DecryptUtils.decrypt(new byte[]{}, 148) + e);
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 64),HexDecryptUtils.decrypt(new byte[]{}, 74) + e);
                    }
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // 超时返回 40213，其余失败返回 40216
        throw new AdRequestException(executeEx instanceof SocketTimeoutException
                || executeEx instanceof ConnectTimeoutException ? 40213
                : 40216, message);
    }

    /**
     * Calls execute up to maxRetryNum times back to back and returns the first result. Each
     * AdRequestException is logged and dropped, so callers only see the generic 40216, never 40213
     * or 402127. For example, with 3, two timeouts then a success return the third result. With 0
     * or less, no attempt is made.
     */
    @Override
    public Object executeWithRetry(int maxRetryNum) throws AdRequestException {

        for (int i = 0; i < maxRetryNum; i++) {
            //重试次数统计
            VADLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 193) + i);
            try {
                Object result = execute();
                return result;
            } catch (AdRequestException e) {
                VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 201));
                continue;
            }
        }
        throw new AdRequestException(40216, HexDecryptUtils.decrypt(new byte[]{}, 104));

    }
}
