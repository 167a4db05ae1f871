/*
 * Queues ad event reports, sends them over HTTP and keeps failed ones in a local record store so
 * they can be resent later. submitReport hands a request to a shared thread pool, where sendReport
 * adds device and app parameters, fills placeholders, encrypts the URL and sends it. On failure,
 * retryReport stores the record and resubmits it once; on success, or after enough retries, the
 * record is deleted. flushPending loads stored records after a delay, sends them as one batch and
 * then one by one, or waits for a network broadcast while offline. Encryption failures are
 * reported separately through sendEncryptedReport on this class's own executor.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.AdRequest;
import com.vivo.mobilead.cache.RecordStore;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.model.AdModel2;
import com.vivo.mobilead.net.HttpSender;
import com.vivo.mobilead.net.HttpUtils;
import com.vivo.mobilead.prefs.SharedPrefsManager;
import com.vivo.mobilead.receiver.ReportTriggerReceiver;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.AppInfo;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.AdHelperUtils;
import com.vivo.mobilead.util.EncryptUtils;
import com.vivo.mobilead.util.SdkConfig;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.TaskRunner;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadPoolManager;
import com.vivo.mobilead.util.MemoryUtils;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

public class ReportManager {
    /**
     * The pool sizes derive from the processor count: with 8 cores the core size is max(2, min(7,
     * 4)) = 4 and the maximum is 17; with 2 cores it is max(2, min(1, 4)) = 2 and the maximum is
     * 5.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    private static final int maxPoolSize = cpuCount * 2 + 1;

    /**
     * Static, so every caller shares it; flushPending uses it only as the lock that keeps two
     * delayed flushes from reading and sending the store at once.
     */
    private static final byte[] emptyBytes = new byte[0];

    /**
     * Instance field initializers run before the constructor body, so this factory already exists
     * when the constructor builds the pool. Each thread gets a fixed prefix plus a counter
     * starting at 1.
     */
    private ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, HexDecryptUtils.decrypt(new byte[]{}, 119) + counter.getAndIncrement());
        }
    };

    /**
     * Used only by sendEncryptedReport; ordinary reports go through ThreadPoolManager instead.
     */
    private Executor executor;

    /**
     * Guards flushPending against overlapping flushes; it is set and cleared inside the emptyBytes
     * lock but read outside it on entry.
     */
    private Boolean sending = false;
    private String tag = HexDecryptUtils.decrypt(new byte[]{}, 33);
    private ReportTriggerReceiver receiver;

    public static ReportManager getInstance() {
        return ReportManager.InstanceHolder.getInstance();
    }

    private ReportManager() {
        // Tasks wait in an unbounded queue, and allowCoreThreadTimeOut lets even core threads end
        // after 30 seconds idle, so the pool holds no threads when no reports are pending.
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory);
        poolExecutor.allowCoreThreadTimeOut(true);
        executor = poolExecutor;
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first loaded, which the JVM does
     * once and thread-safely, so getInstance needs no locking.
     */
    public static class InstanceHolder {
        private static final ReportManager INSTANCE = new ReportManager();

        public static ReportManager getInstance() {
            return ReportManager.InstanceHolder.INSTANCE;
        }
    }

    /**
     * Adds the retry count to the URL only if a given substring is not already in it, so a URL
     * resent several times is not tagged twice. A second substring check picks which of two suffix
     * forms is used before the count.
     */
    private String appendRetry(String url, int retryCount) {
        if (!url.contains(HexDecryptUtils.decrypt(new byte[]{}, 187))) {
            if (url.contains(HexDecryptUtils.decrypt(new byte[]{}, 44))) {
                url = url + HexDecryptUtils.decrypt(new byte[]{}, 210) + Base64DecryptUtils.decrypt(new byte[]{}, 140) + HexDecryptUtils.decrypt(new byte[]{}, 202) + retryCount;
            } else {
                url = url + HexDecryptUtils.decrypt(new byte[]{}, 0) + Base64DecryptUtils.decrypt(new byte[]{}, 242) + Base64DecryptUtils.decrypt(new byte[]{}, 203) + retryCount;
            }
        }
        return url;
    }

    /**
     * Appends one key and its encoded value, choosing one of two leading separators by whether the
     * URL already contains a given substring. Keys and values are not checked for null and are
     * concatenated as they are.
     */
    public static String appendParam(String oldUrl, String key, String value) {
        if (oldUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 74))) {
            oldUrl += Base64DecryptUtils.decrypt(new byte[]{}, 82) + key + HexDecryptUtils.decrypt(new byte[]{}, 201) + HttpUtils.encodeParam(value);
        } else {
            oldUrl += Base64DecryptUtils.decrypt(new byte[]{}, 56) + key + HexDecryptUtils.decrypt(new byte[]{}, 129) + HttpUtils.encodeParam(value);
        }
        return oldUrl;
    }

    /**
     * 批量上传
     */
    private void sendBatch(int count, List<AdRequest> reportInfoList) throws JSONException {
        // Joins the bodies in list order with a fixed separator placed only between items: bodies
        // a, b, c give a, sep, b, sep, c; a single body gets no separator. The caller passes the
        // list size as count, so the count parameter matches the number of joined bodies.
        List<String> postBodies = new ArrayList<String>();
        for (AdRequest entity : reportInfoList) {
            postBodies.add(entity.getBody());
        }
        StringBuilder postBody = new StringBuilder();
        for (int i = 0; i < postBodies.size(); i++) {
            if (i < postBodies.size() && i > 0) {
                postBody.append(HexDecryptUtils.decrypt(new byte[]{}, 143));
            }

            postBody.append(postBodies.get(i));
        }

        Map<String, String> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 48));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 161), String.valueOf(count));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), postBody.toString());

        // The batch goes out as a new request through the same submitReport path as single
        // reports, so it gets the same retry and store handling.
        AdRequest reportInfo = new AdRequest(
                AdRequest.buildUrl(Base64DecryptUtils.decrypt(new byte[]{}, 93), params),
                Base64DecryptUtils.decrypt(new byte[]{}, 63)
        );
        getInstance().submitReport(reportInfo);
    }

    /**
     * 更新本地记录，重试次数为0时置为1并重新提交
     */
    private void retryReport(AdRequest reportInfo) {
        if (reportInfo == null) {
            return;
        }
        // The record is written back before the retry count changes, whatever the count is.
        RecordStore.getInstance().updateRecord(reportInfo);
        // Only a first failure, with count 0, triggers an immediate resend with the count set to
        // 1; a record whose count is already above 0 just stays in the store for the next
        // flushPending.
        if (reportInfo.getRetryCount() == 0) {
            reportInfo.setRetryCount(1);
            VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 143));
            getInstance().submitReport(reportInfo);
        }

    }

    /**
     * 发送上报请求
     */
    private void sendReport(AdRequest reportInfo) {

        if (reportInfo == null) {
            return;
        }

        String reportUrl = reportInfo.getUrl();
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }

        // With no context the network check is skipped and sending goes ahead; a blocked network
        // drops the attempt with no store update.
        Context context = GalbeTecHelper.from().getContext();
        if (context != null && NetworkUtils.isNetworkBlocked(context)) {
            return;
        }

        if (reportInfo.getRetryCount() > 0) {
            reportUrl = appendRetry(reportUrl, reportInfo.getRetryCount());
        }

        // Report type 1 skips both the parameter block and the URL encryption below, so its URL is
        // sent with only the retry tag, macro and replace-mode changes.
        if (reportInfo.getReportType() != 1) {
            String error_info = "";
            if (!TextUtils.isEmpty(reportInfo.getErrorInfo())) {
                error_info = reportInfo.getErrorInfo();
                // Error and extra info are appended only when non-empty; the shared local just
                // holds whichever value is being added.
                reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 98), error_info);
            }

            if (!TextUtils.isEmpty(reportInfo.getExtraInfo())) {
                error_info = reportInfo.getExtraInfo();
                reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 68), error_info);
            }

            // Each append reassigns reportUrl, so if any getter throws, the parameters added
            // before it stay on the URL and sending continues with that partial URL.
            try {
                reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 203), reportInfo.getPositionId() + "");
                reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 231), reportInfo.getAdSource() + "");
                reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 199), SystemUtils.getProductName());
                reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 178), System.currentTimeMillis() + "");
                reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 174), NetworkUtils.getNetworkType(context) + "");
                reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 190), SystemInfo.INSTANCE.getVersionCode() + "");
                reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 204), MemoryUtils.getFreeMemory() + "");
                // The value 5 is sent as a fixed literal; sendEncryptedReport appends the same
                // literal.
                reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 34), 5 + "");
                reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 237), SdkConfig.getInstance().getDeviceId());
                reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 217), Uri.encode(Build.MANUFACTURER + ""));
                reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 211), Uri.encode(SdkConfig.getInstance().getDeviceModel()));
                reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 179), Uri.encode(Build.VERSION.SDK_INT + ""));
                reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 198), reportInfo.getRequestId());
                reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 93));
                reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 181), reportInfo.getScene() + "");

                reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 98), GalbeTecHelper.from().getAppId());
                reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 18), ActivityTracker.getInstance().getTopActivityName());
                reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 17), SdkConfig.getInstance().getAndroidId());
                reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 189), SdkConfig.getInstance().getSystemVersion());
                // The sub code is added only when it is non-empty and differs from one fixed
                // value.
                if (!TextUtils.isEmpty(reportInfo.getSubCode())) {
                    if (!Base64DecryptUtils.decrypt(new byte[]{}, 164).equals(reportInfo.getSubCode())) {
                        reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 176), reportInfo.getSubCode() + "");
                    }
                }

                reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 211), Uri.encode(GalbeTecHelper.from().getMediaId() + ""));
                reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 23), Uri.encode(AdHelperUtils.getInstance(context).getAppName()));
                reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 155), SystemInfo.getDeviceType() + "");

                reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 108), TimeUtils.getElapsedTime() + "");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The presence of one marker decides whether a different string is replaced by the macro
        // value; the macro value is converted with concatenation, so null becomes the text "null".
        if (reportUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 235))) {
            reportUrl = reportUrl.replace(Base64DecryptUtils.decrypt(new byte[]{}, 178), reportInfo.getMacroValue() + "");
        }

        // Replace mode 1 applies to download ad types only for the two substitutions, but
        // processUrl runs for every mode-1 request whatever its ad type.
        if (reportInfo.getReplaceMode() == 1) {
            String downChannel = ConfigManager.getInstance().getChannel();
            boolean isDownLoad = reportInfo.getAdType() == AdModel2.AdModel.APP_DOWNLOAD || reportInfo.getAdType() == AdModel2.AdModel.GAME_DOWNLOAD;
            // The channel is substituted only when the config manager returns a non-empty channel,
            // so an empty channel leaves the placeholder in the URL.
            if (isDownLoad && reportUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 229)) && !TextUtils.isEmpty(downChannel)) {
                reportUrl = reportUrl.replace(Base64DecryptUtils.decrypt(new byte[]{}, 50), downChannel);
            }
            if (isDownLoad && reportUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                String dplink = AppInfo.getDplink();
                reportUrl = reportUrl.replace(Base64DecryptUtils.decrypt(new byte[]{}, 100), dplink);
            }
            reportUrl = HttpUtils.processUrl(reportUrl);
        }

        boolean sendSuccess;
        if (reportInfo.getReportType() != 1) {
            EncryptUtils encryptUtils = EncryptUtils.getInstance();
            try {
                sendSuccess = true;
                // The whole URL, query included, is encrypted with the key from EncryptUtils;
                // sendSuccess here only records whether encryption worked.
                reportUrl = encryptUtils.encrypt(reportUrl, encryptUtils.getKey());
            } catch (Throwable throwable) {
                sendSuccess = false;
                // Encryption failures are reported through the separate error path and the request
                // goes to retryReport without any network call.
                reportError(throwable, reportInfo.isFromCache(), reportInfo.getAdInfo(), reportInfo.getPositionId(), reportInfo.getAdSource());
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 191) + throwable.getMessage();
                VOpenLog.w(HexDecryptUtils.decrypt(new byte[]{}, 123), msg);
                reportUrl = "";
            }
            if (!sendSuccess) {
                retryReport(reportInfo);
                return;
            }
        }

        sendSuccess = new HttpSender().send(reportUrl);

        String msg = HexDecryptUtils.decrypt(new byte[]{}, 142) + sendSuccess
                + Base64DecryptUtils.decrypt(new byte[]{}, 143) + reportInfo.getReportId() + HexDecryptUtils.decrypt(new byte[]{}, 78)
                + reportInfo.getRetryCount();
        VADLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 120), msg);

        // A failed send with a retry count of 0 through 4 goes to retryReport; a success, or a
        // failure at count 5 or more, deletes the record, so a record is resent at most until its
        // count reaches 5.
        if (!sendSuccess && reportInfo.getRetryCount() < 5) {
            retryReport(reportInfo);
        } else {
            RecordStore.getInstance().deleteRecord(reportInfo);
            SharedPrefsManager.getInstance().checkPrefs();
        }
    }

    /**
     * Registers at most once. The field is set before registering, so if registerReceiver throws,
     * later calls still skip registration until unregisterNetworkReceiver clears it.
     */
    private void registerNetworkReceiver() {
        if (receiver == null) {
            receiver = new ReportTriggerReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 57));
            try {
                // From API 26 the overload taking a flags argument is used with the value 2; older
                // versions use the two-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    GalbeTecHelper.from().getContext().registerReceiver(receiver, intentFilter, 2);
                } else {
                    GalbeTecHelper.from().getContext().registerReceiver(receiver, intentFilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds and sends the error URL on this class's own executor. The send result and any
     * exception inside the task are ignored, so the error report is neither stored nor retried.
     */
    public void sendEncryptedReport(final Context context,
                                    final String clientVersion,
                                    final String site,
                                    final boolean onlyWifi,
                                    final String adInfo,
                                    final String position_id,
                                    final String ad_source) {
        try {
            executor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    String reportUrl = Base64DecryptUtils.decrypt(new byte[]{}, 160);
                    try {
                        reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 247));
                        reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 54), clientVersion + "");
                        reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 27), site + "");
                        reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 234), SystemUtils.getProductName());
                        // With a null context the version name parameter is left out and the rest
                        // of the URL is still built.
                        if (context != null) {
                            reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 245), AdHelperUtils.getInstance(context).getVersionName());
                        }

                        reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 54), Uri.encode(Build.VERSION.SDK_INT + ""));
                        reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 180), MemoryUtils.getFreeMemory() + "");
                        reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 47), 5 + "");
                        reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 15), EncryptUtils.getInstance().getKeyVersion() + "");
                        reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 191), EncryptUtils.getInstance().getLibVersion() + "");
                        reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 53), DeviceInfo.getOsVersion());
                        reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 185), DeviceInfo.getOsType() + "");
                        reportUrl = appendParam(reportUrl, HexDecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 184));
                        reportUrl = appendParam(reportUrl, Base64DecryptUtils.decrypt(new byte[]{}, 7), SystemInfo.INSTANCE.getVersionCode() + "");

                        new HttpSender().send(reportUrl);
                    } catch (Exception e) {
                        //ignore
                    }
                }
            });
        } catch (Exception e) {
            // Reached when execute throws, for example if the executor rejects the task; the error
            // is only logged.
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 150) + e.getMessage();
            VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 83), msg);
        }
    }

    /**
     * Positional mapping into sendEncryptedReport: errorCode goes in as clientVersion, errorMsg as
     * site and isFromCache as onlyWifi.
     */
    public void reportError(Throwable throwable, boolean isFromCache, String ad_info, String position_id, String ad_source) {
        if (throwable == null) {
            return;
        }

        String errorCode = "";
        // Only SecBoxCipherException carries an error code; any other throwable leaves errorCode
        // empty.
        if (throwable instanceof SecBoxCipherException) {
            errorCode += (((SecBoxCipherException) throwable).getErrorCode());
        }
        String errorMsg = "";
        String message = throwable.getMessage();
        if (!TextUtils.isEmpty(message)) {
            // Long messages are cut to their first 108 characters: a 150-character message sends
            // characters 0 to 107; a null or empty message sends an empty string.
            if (message.length() > 108) {
                errorMsg = message.substring(0, 108);
            } else {
                errorMsg = message;
            }
        }
        getInstance().sendEncryptedReport(
                GalbeTecHelper.from().getContext(),
                errorCode, errorMsg, isFromCache, ad_info, position_id, ad_source);
    }

    public void flushPending() {
        // First, unlocked check; the locked recheck below catches a flush that started during the
        // 10-second delay.
        if (sending) {
            return;
        }
        Context context = GalbeTecHelper.from().getContext();
        // A network type of 0 postpones the flush: the receiver is registered and nothing is
        // loaded.
        if (context != null && NetworkUtils.getNetworkType(context) == 0) {
            VADLog.w(HexDecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 202));
            registerNetworkReceiver();
            return;
        }
        TaskRunner.postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() throws JSONException {
                synchronized (emptyBytes) {
                    // The records are loaded under the lock so only one flush sends a given set at
                    // a time.
                    List<AdRequest> reportInfoList = RecordStore.getInstance().loadRecords();
                    if (reportInfoList != null && reportInfoList.size() > 0) {
                        VADLog.w(HexDecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 0) + reportInfoList.size());
                        if (sending) {
                            VADLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 227));
                            return;
                        }

                        sending = true;
                        // The whole list is sent as one batch, and up to the first 100 records are
                        // then also submitted one by one: with 250 stored records, one batch of
                        // 250 plus 100 single requests.
                        getInstance().sendBatch(reportInfoList.size(), reportInfoList);

                        int length = Math.min(reportInfoList.size(), 100);
                        for (int i = 0; i < length; ++i) {
                            AdRequest reportInfo = reportInfoList.get(i);
                            // Records whose body equals one fixed value are left out of the single
                            // sends but are still in the batch.
                            if (!TextUtils.equals(reportInfo.getBody(), Base64DecryptUtils.decrypt(new byte[]{}, 68))) {
                                getInstance().submitReport(reportInfo);
                            }
                        }
                        sending = false;
                    } else {
                        VADLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 215));
                    }
                }
            }
        }, 10 * 1000);
    }

    /**
     * Sends on the shared ThreadPoolManager, so the caller never blocks on the network; a rejected
     * task is only logged and the report is not stored here.
     */
    public void submitReport(final AdRequest reportInfo) {
        try {
            ThreadPoolManager.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    getInstance().sendReport(reportInfo);
                }
            });
        } catch (Exception e) {
            String errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 15) + e.getMessage();
            VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 121), errorMsg);
        }
    }

    /**
     * The field is cleared even if unregisterReceiver throws, so a later registerNetworkReceiver
     * can register again.
     */
    public void unregisterNetworkReceiver() {
        if (receiver != null) {
            try {
                GalbeTecHelper.from().getContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
        }
    }

}
