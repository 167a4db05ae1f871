/*
 * Decides whether the device can reach a probe URL over the current network, and caches that
 * answer together with an identifier for the network it was taken on. Two lazily created
 * singletons exist: mode 1 accepts only a connected Wi-Fi link, and mode 2 accepts any network.
 * check() sets the shared volatile state to checking, then runs checkNetwork either on a
 * ThreadManager worker or inline. checkNetwork leads to probe, which loops over openConnection and
 * readResponse and follows redirects through a RedirectState and a thrown RedirectException. The
 * result and network identifier are written under lock, and waiters are woken. check and
 * isConnected do nothing until DownloadManager reports it is initialised.
 */
package com.vivo.ic.dm.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

public class ConnectionChecker {
    public static final String ENCRYPTED_TEXT = Base64DecryptUtils.decrypt(new byte[]{}, 200);
    private static final int TIMEOUT_MS = 6000;
    private static final String SPARE_TEXT = Base64DecryptUtils.decrypt(new byte[]{}, 251);
    /**
     * A 200 or 204 response counts as reachable only if one of these regular expressions is found
     * in its body, matched case-insensitively.
     */
    private static final String[] REDIRECT_PATTERNS = {};
    private static final String RESERVED_TEXT = Base64DecryptUtils.decrypt(new byte[]{}, 126);
    public static final int STATE_NONE = 0;
    private static final int STATE_IDLE = 0;
    private static final int STATE_CHECKING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;
    /**
     * readResponse follows at most this many redirects per probe; the next redirect response ends
     * the probe with false.
     */
    public static final int MAX_REDIRECTS = 7;
    private final Object lock = new Object();
    public String url = null;
    /**
     * 1 restricts checks to a connected Wi-Fi network and 2 allows any network; it is passed to
     * checkNetwork and on to ConnectionFactory.
     */
    private int mode;
    /**
     * Written by the worker thread and read by callers without the lock, hence volatile; 0 means
     * no check has started yet.
     */
    private volatile int state = STATE_NONE;
    /**
     * Identifier of the network the last completed check ran on, as returned by resolveNetworkId;
     * isConnected compares it with the current one.
     */
    private String networkId = null;
    private static ConnectionChecker wifiInstance;
    private static ConnectionChecker anyNetworkInstance;
    /**
     * probe gives up once the shared retry counter reaches this value after a socket timeout.
     */
    private static final int MAX_FAILURES = 3;

    /**
     * getCarrierId scans at most this many leading characters of the operator code.
     */
    private static final int SIM_CODE_MAX_LENGTH = 6;

    /**
     * Creates the mode 1 checker once under the class lock; every later call returns the same
     * object.
     */
    public static ConnectionChecker getWifiInstance() {
        if (wifiInstance == null) {
            synchronized (ConnectionChecker.class) {
                if (wifiInstance == null) {
                    wifiInstance = new ConnectionChecker(1);
                }
            }
        }
        return wifiInstance;
    }

    /**
     * Creates the mode 2 checker once under the class lock; every later call returns the same
     * object.
     */
    public static ConnectionChecker getAnyNetworkInstance() {
        if (anyNetworkInstance == null) {
            synchronized (ConnectionChecker.class) {
                if (anyNetworkInstance == null) {
                    anyNetworkInstance = new ConnectionChecker(2);
                }
            }
        }
        return anyNetworkInstance;
    }

    /**
     * Stores the mode and reads a configuration value through lookupValue. When that value differs
     * from a fixed comparison string, url is preset to a fixed address. Otherwise url stays null
     * and checkNetwork builds it on the first check.
     */
    private ConnectionChecker(int checkRange) {
        mode = checkRange;
        String value = lookupValue(Base64DecryptUtils.decrypt(new byte[]{}, 87),
                Base64DecryptUtils.decrypt(new byte[]{}, 201));
        if (!value.equals(HexDecryptUtils.decrypt(new byte[]{}, 150))) {
            url = Base64DecryptUtils.decrypt(new byte[]{}, 140);
        }
    }

    /**
     * Resolves a class by name and calls one of its static single-String methods with key. Any
     * Throwable from a missing class or method, or from the invocation, is printed and the default
     * is kept. A null or empty result also falls back to the default.
     */
    private static String lookupValue(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // 通过反射调用静态方法获取值
            Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 161));
            Method method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 151),
                    String.class);
            value = (String) method.invoke(null, key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 判断是否获取到值，未获取到返回默认值
        if (value == null || value.length() == 0) {
            value = defaultValue;
        }
        return value;
    }


    /**
     * Returns null when ConnectionFactory yields no connection, and probe then reports failure.
     * Otherwise it applies 6-second connect and read timeouts and two fixed request headers before
     * any response is requested.
     */
    private HttpURLConnection openConnection(String url, int checkRange) throws IOException {
        HttpURLConnection conn;

        URL url1 = new URL(url);

        conn = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(url1, null, checkRange);

        if (null == conn) {
            return null;
        }
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 221),
                HexDecryptUtils.decrypt(new byte[]{}, 128));
        conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 249));
        conn.setDoOutput(true);
        conn.setDoInput(true);
        return conn;
    }

    private boolean checkNetwork(Context ctx, int checkRange) {
        // Runs once while url is null. If the cache has no entry, url becomes the empty string, so
        // this and every later call return false without reading the cache again.
        if (url == null) {
            String statics = CacheManager.getInstance().getString(Base64DecryptUtils.decrypt(new byte[]{}, 221), null);
            url = statics == null ? "" : Base64DecryptUtils.decrypt(new byte[]{}, 185) + statics
                    + HexDecryptUtils.decrypt(new byte[]{}, 145);
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Mode 2 probes whatever network is active, without inspecting its type.
        if (checkRange == 2) {
            return probe(checkRange);
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 149));
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // In Wi-Fi mode an active mobile network fails at once. A missing active network, another
        // type, or Wi-Fi that is not yet connected also falls through to false.
        if (ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED && ni.getType() == ConnectivityManager.TYPE_WIFI) {
            return probe(checkRange);
        }
        return false;
    }

    /**
     * The loop ends once tryAgain is set, after a read finishes or three timeouts occur. It also
     * ends on a break from any other exception, or after 10 iterations. Redirects and timeouts
     * share the retries counter. After two redirects retries is 2, so the first timeout makes it 3
     * and ends the probe with false.
     */
    private boolean probe(int checkRange) {
        boolean result = false;
        int retries = 0;
        final int maxTries = 10;
        boolean tryAgain = false;
        HttpURLConnection urlConn = null;

        // Keeps the first URL as the base for resolving relative Location headers, and carries the
        // current URL and redirect count across loop iterations.
        final RedirectState state = new RedirectState();
        state.originalUrl = url;
        state.currentUrl = url;

        // 首次请求失败后尝试两次
        while (!tryAgain && retries < maxTries) {
            try {
                urlConn = openConnection(state.currentUrl, checkRange);
                if (urlConn == null) {
                    return false;
                }

                // Throws RedirectException after readResponse has already stored the next URL in
                // state, so the next iteration opens that URL.
                result = readResponse(state, urlConn);
                tryAgain = true;

            } catch (RedirectException e) {
                VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 90),
                        Base64DecryptUtils.decrypt(new byte[]{}, 75) + retries);
                retries++;

            } catch (SocketTimeoutException e) {
                VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 39) + retries);
                retries++;
                if (retries >= MAX_FAILURES) {
                    tryAgain = true;
                    result = false;
                }
            } catch (Exception e) {
                VLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 230) + e);
                e.printStackTrace();
                // Exits with result still false, because result is only set true on a path that
                // also ends the loop.
                break;
            } finally {
                // Every opened connection is disconnected here. A failing disconnect ends the loop
                // with false, even if the read just succeeded.
                if (urlConn != null) {
                    try {
                        urlConn.disconnect();
                    } catch (Exception e) {
                        VLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 230) + e);
                        e.printStackTrace();
                        // 断开失败时结束检测
                        tryAgain = true;
                        result = false;
                    }
                }
            }
        }

        VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 159),
                HexDecryptUtils.decrypt(new byte[]{}, 47) + result + Base64DecryptUtils.decrypt(new byte[]{}, 180)
                        + mode);
        return result;
    }

    /**
     * Reads the response code. For 200 or 204 it reads the whole body, joining lines without their
     * breaks, and matches it against REDIRECT_PATTERNS. For 301, 302, 303 or 307 it records the
     * next URL and throws RedirectException. Any other code returns false. An
     * SSLPeerUnverifiedException counts as reachable, and other IOExceptions count as unreachable.
     */
    private boolean readResponse(RedirectState state, HttpURLConnection urlConn)
            throws RedirectException, SocketTimeoutException {
        int responseCode;
        InputStream is = null;
        boolean result = false;
        BufferedReader br = null;
        try {
            responseCode = urlConn.getResponseCode();
            VLog.d(HexDecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 75) + responseCode);
            if (responseCode == 204 || responseCode == 200) {
                is = urlConn.getInputStream();
                br = new BufferedReader(new InputStreamReader(is, Base64DecryptUtils.decrypt(new byte[]{}, 158)));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                String body = sb.toString();
                VLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 89) + body);
                if (!TextUtils.isEmpty(body)) {
                    for (String pattern : REDIRECT_PATTERNS) {
                        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                        Matcher matcher = p.matcher(body);
                        if (matcher.find()) {
                            VLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt
                                    (new byte[]{}, 161) + matcher.group());
                            result = true;
                            break;
                        }
                    }
                }
            } else if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
                VLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 90) + responseCode);
                // The eighth redirect response returns false instead of being followed.
                if (state.redirectCount >= MAX_REDIRECTS) {
                    return result;
                }
                String originalUrl = state.originalUrl;

                // 获取重定向链接
                String newUrl = urlConn.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 94));
                // A redirect response without this header ends the probe with false.
                if (TextUtils.isEmpty(newUrl)) {
                    return result;
                }
                String newUrlString = Base64DecryptUtils.decrypt(new byte[]{}, 240) + newUrl;

                VLog.d(HexDecryptUtils.decrypt(new byte[]{}, 114), newUrlString);
                // 处理重定向链接
                try {
                    // 将重定向地址按初始链接解析为绝对地址
                    URI newUri = (new URI(originalUrl)).resolve(new URI(newUrl));
                    newUrl = newUri.toString();
                } catch (URISyntaxException e) {
                    newUrlString = HexDecryptUtils.decrypt(new byte[]{}, 93) +
                            newUrl + HexDecryptUtils.decrypt(new byte[]{}, 0) + originalUrl;
                    VLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 87), newUrlString);
                    return result;
                }
                // 将当前的url赋值为重定向地址
                state.currentUrl = newUrl;
                state.redirectCount++;
                throw new RedirectException();
            }
        } catch (SocketTimeoutException e) {
            // Rethrown before the general IOException handler, of which it is a subclass, so probe
            // can count timeouts.
            throw e;
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 68) + e);
            result = true;
        } catch (IOException e) {
            VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 161) + e);
            e.printStackTrace();
        } finally {
            // Both the stream and the reader are closed separately. A failure on either is printed
            // and does not change the result.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Prefers the Wi-Fi SSID and falls back to carrier digits. The result can be null, empty or
     * "0", and isConnected compares it as-is.
     */
    private String resolveNetworkId(Context context) {
        String id = getWifiSsid(context);
        if (TextUtils.isEmpty(id)) {
            id = getCarrierId(context);
        }
        return id;
    }

    /**
     * Returns "0" when there is no TelephonyManager or the operator code is shorter than 5
     * characters. Among the first six characters it skips leading non-digits, then stops at the
     * first non-digit after a digit. For example, "x46a01" gives "46", and six letters give an
     * empty string.
     */
    private String getCarrierId(Context ctx) {
        if (ctx == null) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 58));
            if (telephonyManager == null) {
                return String.valueOf(0);
            }
            String imsi = telephonyManager.getSimOperator();
            if (imsi == null || imsi.length() < 5) {
                return String.valueOf(0);
            }

            StringBuilder sb = new StringBuilder();
            try {
                int temp = imsi.length();
                if (temp > SIM_CODE_MAX_LENGTH) {
                    temp = SIM_CODE_MAX_LENGTH;
                }
                for (int i = 0; i < temp; i++) {
                    if (!Character.isDigit(imsi.charAt(i))) {
                        if (sb.length() > 0) {
                            break;
                        } else {
                            continue;
                        }
                    }
                    sb.append(imsi.charAt(i));
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the SSID only when the active network is Wi-Fi and WifiManager reports connection
     * info. Every other case, including any exception, returns null.
     */
    private String getWifiSsid(Context ctx) {
        if (ctx == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 90));
            if (cm == null) {
                return null;
            }
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null || ConnectivityManager.TYPE_WIFI != networkInfo.getType()) {
                return null;
            }
            WifiManager mWifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 65));
            if (mWifiManager == null) {
                return null;
            }
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return null;
            }
            return wifiInfo.getSSID();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void check(final Context ctx) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        // A check already in progress is not started twice. The caller instead relies on the
        // running one to update state and notify the lock.
        if (state == STATE_CHECKING) {
            VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 128),
                    Base64DecryptUtils.decrypt(new byte[]{}, 254) + mode);
            return;
        }
        state = STATE_CHECKING;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                final boolean connected = checkNetwork(ctx, mode);
                // State and network identifier are set together under lock, and notifyAll wakes
                // any isConnected call waiting on the same object.
                synchronized (lock) {
                    state = connected ? STATE_SUCCESS : STATE_FAILED;
                    networkId = resolveNetworkId(ctx);
                    VLog.i(HexDecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 171) + networkId
                            + HexDecryptUtils.decrypt(new byte[]{}, 39) + state);
                    lock.notifyAll();
                }
            }
        };
        // On the main thread the check is posted to a worker. Elsewhere it runs inline, so the
        // caller blocks for the whole probe, including its 6-second timeouts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post(r, HexDecryptUtils.decrypt(new byte[]{}, 236));
        } else {
            r.run();
        }
    }

    /**
     * Starts a check only if none has ever begun, leaving any stored result untouched.
     */
    public void ensureChecked(Context ctx) {
        if (state == STATE_NONE) {
            check(ctx);
        }
    }

    /**
     * Reuses only a failed result taken on the same network identifier. A success, an unknown or
     * changed network, or no stored result triggers a new check. When check ran inline, state is
     * already final. When it was posted, the caller waits up to 5 seconds, and a check still
     * running then yields false.
     */
    public boolean isConnected(Context ctx) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String netId = resolveNetworkId(ctx);
        if (networkId == null || !networkId.equals(netId) || state != STATE_FAILED) {
            check(ctx);
            synchronized (lock) {
                if (state != STATE_FAILED && state != STATE_SUCCESS) {
                    try {
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return state == STATE_SUCCESS;
    }


    /**
     * Extends Throwable rather than Exception, so the catch blocks for IOException in readResponse
     * and for Exception in probe do not intercept it. It carries no message and serves only as a
     * redirect signal.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * Mutable holder created once per probe by the outer class; readResponse updates currentUrl
     * and redirectCount on each followed redirect.
     */
    public static class RedirectState {
        // 初始请求链接
        public String originalUrl;
        // 当前请求链接
        public String currentUrl;
        // 重定向次数
        public int redirectCount;

        private RedirectState() {
        }
    }
}
