/*
 * Runs a session request: startRequest stores a random id and its start time, queues the remote
 * call on a background thread and returns the id at once. The worker calls a content provider,
 * reads a JSON string from the result bundle and passes the refresh and validity intervals to
 * SessionPrefs. Failures are only logged, so callers never learn whether the call succeeded.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {

    private static ExecutorService executor;

    public static String startRequest(final Context context, final SessionPrefs session, final long mNowTime) {
        // Math.abs keeps most ids non-negative, but Integer.MIN_VALUE has no positive counterpart,
        // so that one draw yields "-2147483648".
        final String requestId = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved before the task is queued, so the returned id is already stored even if the remote
        // call later fails.
        session.saveSession(requestId, mNowTime);
        if (executor == null) {
            // With no core threads, a maximum of one and an unbounded queue, requests run one at a
            // time in submit order on a thread that ends after three idle seconds.
            executor = new ThreadPoolExecutor(0,
                    1,
                    3,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                dispatchRequest(context, requestId, session);
            }
        });
        return requestId;
    }

    /**
     * Runs on the calling thread; startRequest reaches it through the executor.
     */
    public static void dispatchRequest(Context context, String requestId, SessionPrefs sessionPrefs) {
        queryAndParse(context, requestId, sessionPrefs);
    }

    private static void queryAndParse(Context context, String requestId, SessionPrefs sessionPrefs) {
        boolean queryOk = false;
        try {
            // 创建Uri
            String uriStr = HexDecryptUtils.decrypt(new byte[]{}, 250);
            Uri uri = Uri.parse(uriStr);

            // 创建参数
            Bundle arg = new Bundle();
            arg.putString(Base64DecryptUtils.decrypt(new byte[]{}, 51), requestId);
            // 发起请求
            Bundle result = context.getContentResolver().call(uri, Base64DecryptUtils.decrypt(new byte[]{}, 52), null, arg);
            // 解析结果
            if (result != null) {
                // An absent key gives null, which TextUtils.isEmpty treats like an empty string,
                // so the query counts as failed.
                String jsonResult = result.getString(HexDecryptUtils.decrypt(new byte[]{}, 85));
                AdLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 102) + jsonResult);
                if (TextUtils.isEmpty(jsonResult)) {
                    queryOk = false;
                } else {
                    // From here on, failures are only reported as errors
                    queryOk = true;
                    try {
                        JSONObject json = new JSONObject(jsonResult);
                        int code = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 157));
                        String data = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 33));
                        // A missing or non-numeric field yields -1, which saveTimes skips, so the
                        // stored or default interval stays in force.
                        long refreshInterval = json.optLong(HexDecryptUtils.decrypt(new byte[]{}, 113), -1);
                        long validityInterval = json.optLong(HexDecryptUtils.decrypt(new byte[]{}, 10), -1);
                        sessionPrefs.saveTimes(refreshInterval, validityInterval);
                        AdLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 157) +
                                code +
                                HexDecryptUtils.decrypt(new byte[]{}, 50) +
                                data +
                                Base64DecryptUtils.decrypt(new byte[]{}, 102) +
                                refreshInterval +
                                HexDecryptUtils.decrypt(new byte[]{}, 78) +
                                validityInterval);
                    } catch (JSONException e) {
                        AdLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 165),
                                Base64DecryptUtils.decrypt(new byte[]{}, 185), e);
                    }
                }
            } else {
                queryOk = false;

            }
        } catch (Exception e) {
            // Catches failures from the Uri, the provider call or the bundle; one thrown after
            // queryOk was set skips the log below.
            AdLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 176),
                    Base64DecryptUtils.decrypt(new byte[]{}, 46), e);
        }
        // Reached for a null bundle, an empty result string, or an exception thrown before a
        // non-empty result was seen.
        if (!queryOk) {
            AdLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 188),
                    Base64DecryptUtils.decrypt(new byte[]{}, 95));
        }
    }

}
