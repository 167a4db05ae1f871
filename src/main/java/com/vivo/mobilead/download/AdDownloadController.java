/*
 * Tracks the download and install of one advertised app. The constructor reads links and labels
 * from the ad's strategy. Start, pause, resume and cancel calls go to the download service on
 * background threads, and button text is pushed to the registered AdButtonBase views on the UI
 * thread. The int status field holds download service codes; with installStage it picks
 * handleStatus's branch and getButtonState's result. installStage is 0 at first and after
 * onDownloadPending, 1 after startInstall and 2 after onInstallFinished. startInstall fires an
 * install intent and schedules delayed checks that can end in onInstallFinished or
 * onDownloadPending, which both clear the listeners and remove this controller from
 * DownloadTaskManager.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdNativeInfo;
import com.vivo.ad.provider.FileUriHelper;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.manager.PlaybackManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.widget.AdButtonBase;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.SessionHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

public class AdDownloadController {
    /**
     * Counts timeoutTask runs: runs 1 to 4 restart the download and the fifth gives up. cancel2
     * resets it to 0.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Copy-on-write, so UI-thread loops can iterate while other threads add, remove or clear
     * listeners without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<AdButtonBase> listeners = new CopyOnWriteArrayList<>();
    /**
     * These three flags make handleStatus ignore repeated resume, pause and start requests until
     * resetState clears all of them.
     */
    private final AtomicBoolean resumeRequested = new AtomicBoolean(false);
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean startRequested = new AtomicBoolean(false);
    /**
     * Kept as fields so that ThreadUtils2.removeCallbacks can cancel the same instances that
     * scheduleTimeouts posted.
     */
    private final Runnable timeoutCheckTask;
    private final Runnable retryTask;
    private AdData adData;
    private String sessionId;
    private String appUrl;
    private String appLabel;
    private String packageName;
    private String downloadUrl;
    private long downloadId;
    /**
     * Starts at 1, the value that isReady, and isActive's first test, look for.
     */
    private int status = 1;
    private int installStage = 0;
    /**
     * Saved by handleStatus and passed on by reportImpression and reportResume.
     */
    private int notifyType = 9;
    private int notifyFlag = 1;
    private volatile boolean showReported = false;
    private volatile boolean errorReported = false;
    private volatile boolean completeReported = false;
    /**
     * Set when the file is already cached at construction or after startInstall succeeds, so
     * onResumeCheck does not launch the installer again.
     */
    private boolean installLaunched = false;
    /**
     * True from startInstall until removeTask, cancelRetry or onResumeCheck runs; removeTask and
     * cancelRetry report a cancel only while it is true.
     */
    private boolean waitingInstall = false;
    /**
     * Guards reportStart(adData, 1) in onInstallFinished; resumeOrStart clears it when it enqueues
     * a new download.
     */
    private boolean notified = false;

    /**
     * Posted 15 s after updateStatus. Trace: the counter goes 1, 2, 3, 4 and each run calls
     * restartDownload; on the run that makes it 5, buttons and a toast are updated, status returns
     * to 1, the download is cancelled and the controller is unregistered.
     */
    private SafeRunnable timeoutTask = new SafeRunnable() {

        @Override
        public void safelyRun() {
            if (retryCount.incrementAndGet() <= 4) {
                restartDownload();
            } else {
                ThreadUtils2.runOnUiThread(new SafeRunnable() {

                    @Override
                    public void safelyRun() {
                        for (AdButtonBase button : listeners) {
                            button.setInstallText(HexDecryptUtils.decrypt(new byte[] {}, 150));
                        }

                        AdDownloadController.this.showToast(appUrl);
                    }
                });

                // Back to 1 so that isReady reports true once the retries are used up.
                status = 1;
                cancel2();
                listeners.clear();
                DownloadTaskManager.getInstance().removeDownload(downloadUrl);
            }
        }

    };

    /**
     * The two tasks are assigned before the null check because they are final fields and must be
     * set on every path; with a null adData every other field keeps its default.
     */
    public AdDownloadController(AdData adData) {
        timeoutCheckTask = new TimeoutTask(this);
        retryTask = new RetryTask(this);

        if (adData == null) {
            return;
        }
        this.adData = adData;

        AdNativeInfo strategy = adData.getStrategy();
        if (strategy != null) {
            // The ad title serves as the package name in findDownloadId lookups and in the
            // enqueued download values.
            this.packageName = strategy.getAdTitle();
            this.appLabel = strategy.getAppNameText();
            this.appUrl = strategy.getAppUrl();
            this.downloadUrl = strategy.getDownloadLink();

            long expireTime = strategy.getExpireTime();
            // If a valid cached file already exists, marking installLaunched keeps onResumeCheck
            // from starting an install on its own.
            boolean isCached = CacheManager.getInstance().isCached(GalbeTecHelper.from().getContext(), downloadUrl, expireTime);
            if (isCached) {
                this.installLaunched = true;
            }
        }
        // One session id per controller, passed to every report call that takes one.
        this.sessionId = SessionHelper.generateSessionId();
    }

    /**
     * Install path below API 24: it builds a URI by prefixing the file path with a scheme string,
     * then starts the activity with FLAG_ACTIVITY_NEW_TASK so a context that is not an Activity
     * can launch it.
     */
    private void openPackage(Context context, String filePath) {
        String intentAction = HexDecryptUtils.decrypt(new byte[] {}, 234);
        Intent intent = new Intent(intentAction);
        String fileScheme = HexDecryptUtils.decrypt(new byte[] {}, 156);
        String url = fileScheme + filePath;
        intent.setDataAndType(Uri.parse(url), HexDecryptUtils.decrypt(new byte[] {}, 105));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Run by RetryTask 3 s after startInstall. Reports a cancel with reason 0 only if no other
     * path has already cleared waitingInstall.
     */
    private void removeTask(RetryTask task) {
        ThreadUtils2.removeCallbacks(task);
        if (waitingInstall) {
            waitingInstall = false;
            AdReporter3.reportCancel(adData, 0);
        }
    }

    /**
     * Run by TimeoutTask 10 minutes (600000 ms) after startInstall. An installed app sets status
     * 200 and finishes; otherwise status goes back to 1 and the ad returns to the pending state.
     */
    private void dispatchTask(Runnable task) {
        ThreadUtils2.removeCallbacks(task);
        if (CommonHelper.isInstalled(GalbeTecHelper.from().getContext(), downloadUrl)) {
            status = 200;
            onInstallFinished();
        } else {
            status = 1;
            onDownloadPending();
        }

    }

    /**
     * 安装完成后，清理数据，然后回调正在使用的app以更新ui
     */
    private void onInstallFinished() {
        ThreadUtils2.runOnUiThread(new SafeRunnable() {

            @Override
            public void safelyRun() {
                for (AdButtonBase button : listeners) {
                    button.setInstallText(Base64DecryptUtils.decrypt(new byte[] {}, 181));
                }
            }
        });

        // reportStart with 1 is sent at most once until resumeOrStart enqueues a new download and
        // clears notified.
        if (!notified) {
            notified = true;
            AdReporter3.reportStart(adData, 1);
        }
        installStage = 2;

        // From here on the controller updates no buttons and DownloadTaskManager no longer holds
        // it.
        listeners.clear();
        DownloadTaskManager.getInstance().removeDownload(downloadUrl);
    }

    /**
     * Builds five content values and starts the download; any exception is dropped, so downloadId
     * keeps its previous value.
     */
    private void enqueueDownload() {
        // 入队失败时忽略异常
        try {
            ContentValues values = new ContentValues();
            String keyAppName = Base64DecryptUtils.decrypt(new byte[] {}, 67);
            values.put(keyAppName, packageName);

            String keyExtra = Base64DecryptUtils.decrypt(new byte[] {}, 21);
            String extraValue = Base64DecryptUtils.decrypt(new byte[] {}, 98);
            values.put(keyExtra, extraValue);

            String keyFileName = Base64DecryptUtils.decrypt(new byte[] {}, 211);
            values.put(keyFileName, DownloadHelper.encodeName(downloadUrl));

            String keyStatus = HexDecryptUtils.decrypt(new byte[] {}, 208);
            values.put(keyStatus, 3);

            String keyUri = HexDecryptUtils.decrypt(new byte[] {}, 32);
            values.put(keyUri, downloadUrl);
            // Later pause, resume and cancel calls use this id.
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception exception) {
        }
    }

    private void onDownloadPending() {
        // Resets installStage to 0, so a file that is still cached shows code 4 again in
        // getButtonState.
        installStage = 0;
        ThreadUtils2.runOnUiThread(new SafeRunnable() {

            @Override
            public void safelyRun() {
                for (AdButtonBase button : listeners) {
                    button.setInstallText(Base64DecryptUtils.decrypt(new byte[] {}, 5));
                }
            }
        });
        AdReporter3.reportStart(adData, 0);
        listeners.clear();
        DownloadTaskManager.getInstance().removeDownload(downloadUrl);
    }

    /**
     * Both tasks run on background threads: the short 3000 ms one handles the cancel report, the
     * 600000 ms one checks whether the install happened.
     */
    private void scheduleTimeouts() {
        ThreadUtils2.runInBackgroundDelayed(retryTask, 3000L);
        ThreadUtils2.runInBackgroundDelayed(timeoutCheckTask, 600000L);
    }

    public void cancel2() {
        // A reset counter gives a later failure the full four restarts in timeoutTask.
        retryCount.set(0);
        ThreadUtils2.runInBackground(new SafeRunnable() {

            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils2.runOnUiThread(new SafeRunnable() {

            @Override
            public void safelyRun() {
                NotificationHelper.getInstance().cancel();
            }
        });
    }

    /**
     * tryStart calls this with 495 when the cached file fails checks; it deletes the download
     * through DownloadHelper and starts the retry cycle by posting timeoutTask after 15000 ms.
     */
    public void updateStatus(int status) {
        this.status = status;
        ThreadUtils2.runOnUiThread(new SafeRunnable() {

            @Override
            public void safelyRun() {
                for (AdButtonBase button : listeners) {
                    button.setInstallText(Base64DecryptUtils.decrypt(new byte[] {}, 206));
                }

                NotificationHelper.getInstance().cancel();
            }
        });
        DownloadHelper.cancelDownload(downloadUrl);
        ThreadUtils2.postDelayed(timeoutTask, 15000L);
    }

    /**
     * Chooses the action from the current status: paused leads to resume, downloading to pause
     * (not for type 14), error to an error label, and anything else to a fresh start or resume.
     */
    public void handleStatus(int type, int flag) {
        if (Downloads.Impl.isStatusPause(status)) {
            if (!resumeRequested.get()) {
                resumeRequested.set(true);
                notifyType = type;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (type != 14 && !pauseRequested.get()) {
                pauseRequested.set(true);
                pauseDownload();
            }

        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils2.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    for (AdButtonBase button : listeners) {
                        button.setInstallText(HexDecryptUtils.decrypt(new byte[] {}, 4));
                    }
                }
            });
        } else {
            if (!startRequested.get()) {
                // Status is set to 1 before resumeOrStart so isReady holds while the background
                // lookup runs.
                status = 1;
                startRequested.set(true);
                notifyType = type;
                resumeOrStart();
                notifyFlag = flag;
            }
        }
    }

    /**
     * 更新下载进度
     */
    public void updateProgress(long current, long total) {
        ThreadUtils2.runOnUiThread(new SafeRunnable() {

            @Override
            public void safelyRun() {
                for (AdButtonBase button : listeners) {
                    String skipText = HexDecryptUtils.decrypt(new byte[] {}, 43);
                    String text = button.getText().toString();
                    // Buttons whose text already equals this string keep their label.
                    if (!skipText.equals(text)) {
                        String progressText = Base64DecryptUtils.decrypt(new byte[] {}, 86);
                        button.setInstallText(progressText);
                    }
                }

                // Returning when total is 0 or less avoids dividing by zero. Example: current 512
                // and total 2048 give 51200 / 2048 = 25 percent.
                if (total <= 0) {
                    return;
                }

                long progress = current * 100L / total;
                NotificationHelper.getInstance().showProgress(progress, appLabel, downloadUrl);
            }
        });
    }

    /**
     * 更新广告数据
     */
    public void updateAdData(AdData adData) {
        // downloadUrl is not replaced here, so the controller stays bound to the link it was built
        // with.
        if (adData == null || adData.getStrategy() == null) {
            return;
        }
        this.adData = adData;

        AdNativeInfo strategy = adData.getStrategy();
        this.packageName = strategy.getAdTitle();
        this.appLabel = strategy.getAppNameText();
        this.appUrl = strategy.getAppUrl();
    }

    /**
     * 添加需要更新ui的按钮
     */
    public void addListener(AdButtonBase view) {
        if (view == null) {
            return;
        }

        // Duplicates are ignored, so one button gets one update per change.
        if (listeners.contains(view)) {
            return;
        }

        listeners.add(view);
    }

    public void showToast(String msg) {
        Context context = GalbeTecHelper.from().getContext();
        if (TextUtils.isEmpty(msg) || context == null) {
            return;
        }

        String separator = Base64DecryptUtils.decrypt(new byte[] {}, 173);
        Toast.makeText(context, msg + separator, Toast.LENGTH_SHORT).show();
    }

    /**
     * The file is checked and cached only when adData and a strategy exist. A failure goes through
     * updateStatus(495) and returns false. On success, install starts only while PlaybackManager
     * is playing, and cancel2 runs on every true path.
     */
    public boolean tryStart(int success, String fileName) {
        if (adData != null) {
            AdNativeInfo strategy = adData.getStrategy();
            if (strategy != null) {
                long expire = strategy.getExpireTime();
                boolean validateFile = CacheManager.getInstance().validateFile(GalbeTecHelper.from().getContext(), fileName, expire);
                if (!validateFile || !CacheManager.getInstance().cacheFile(GalbeTecHelper.from().getContext(), downloadUrl, expire)) {
                    updateStatus(495);
                    return false;
                }
            }
        }

        this.status = success;

        if (PlaybackManager.getInstance().isPlaying()) {
            startInstall();
        }

        cancel2();
        return true;
    }

    public void reportStatus(int status) throws JSONException {
        // While paused, the new status is dropped and no action is reported.
        if (Downloads.Impl.isStatusPause(this.status)) {
            return;
        }

        this.status = status;

        ThreadUtils2.runOnUiThread(new SafeRunnable() {

            @Override
            public void safelyRun() {
                for (AdButtonBase view : listeners) {
                    view.setInstallText(Base64DecryptUtils.decrypt(new byte[] {}, 213));
                }
            }
        });
        AdReporter3.reportAction(adData, sessionId);
    }

    /**
     * Install path for API 24 and up: it wraps the file in a content URI under an authority of
     * this app's package name plus a suffix, and FLAG_GRANT_READ_URI_PERMISSION lets the installer
     * read it. setFlags comes first because it replaces every flag set before it.
     */
    public void installApk(Context context, String filePath) {
        String separator = Base64DecryptUtils.decrypt(new byte[] {}, 168);
        String authority = context.getPackageName() + separator;
        File fileApp = new File(filePath);
        Uri contentUri = FileUriHelper.getUriForFile(context, authority, fileApp);
        String action = Base64DecryptUtils.decrypt(new byte[] {}, 77);
        Intent intent = new Intent(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String mimeType = HexDecryptUtils.decrypt(new byte[] {}, 217);
        intent.setDataAndType(contentUri, mimeType);
        context.startActivity(intent);
    }

    public void removeListener(AdButtonBase view) {
        if (view == null) {
            return;
        }

        listeners.remove(view);
    }

    public void showErrorToast(String appUrl) {
        Context context = GalbeTecHelper.from().getContext();
        if (TextUtils.isEmpty(appUrl) || context == null) {
            return;
        }

        String prefix = HexDecryptUtils.decrypt(new byte[] {}, 236);
        Toast.makeText(context, prefix + appUrl, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clearing the three flags lets handleStatus accept the next request. Code 192 gets its own
     * label; the else branch reads the status field when the UI task runs.
     */
    public void resetState(final int newState) {
        resumeRequested.set(false);
        pauseRequested.set(false);
        startRequested.set(false);
        status = newState;

        ThreadUtils2.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (newState == 192) {
                    for (AdButtonBase view : listeners) {
                        view.setInstallText(Base64DecryptUtils.decrypt(new byte[] {}, 129));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (AdButtonBase view : listeners) {
                        view.setInstallText(Base64DecryptUtils.decrypt(new byte[] {}, 142));
                    }
                }
            }
        });
    }

    public boolean isActive() {
        // True when idle, paused or successful, by the Downloads.Impl checks.
        return status == 1 || Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Requires both a valid cached file and a success code; pauseDownload and resumeDownload
     * return early when this holds.
     */
    public boolean isInstallComplete(int code) {
        boolean isCached = false;
        if (adData != null && adData.getStrategy() != null) {
            AdNativeInfo strategy = adData.getStrategy();
            isCached = CacheManager.getInstance().isCached(GalbeTecHelper.from().getContext(), downloadUrl, strategy.getExpireTime());
        }
        return isCached && Downloads.Impl.isStatusSuccess(code);
    }

    /**
     * Sent at most once per controller, however many errors arrive.
     */
    public void reportError(int activeError) {
        if (errorReported) {
            return;
        }
        errorReported = true;
        AdReporter3.reportEvent(adData, 0, activeError, sessionId);
    }

    /**
     * status is refreshed from DownloadHelper before anything else. A valid cached file wins over
     * status: installStage 2, 1 and 0 give 7, 6 and 4. Otherwise error gives 5, paused 2, status
     * 190 gives 8 and downloading 3. A success status with installStage outside 0 to 2 falls
     * through to 1.
     */
    public int getButtonState() {
        status = DownloadHelper.queryStatus(downloadUrl);
        if (adData != null && adData.getStrategy() != null) {
            AdNativeInfo strategy = adData.getStrategy();
            boolean cached = CacheManager.getInstance().isCached(GalbeTecHelper.from().getContext(), downloadUrl, strategy.getExpireTime());
            if (cached) {
                if (installStage == 2) {
                    return 7;
                } else if (installStage == 1) {
                    return 6;
                } else {
                    return 4;
                }
            }
        }

        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installStage == 2) {
                return 7;
            } else if (installStage == 1) {
                return 6;
            } else if (installStage == 0) {
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else {
            if (status == 190) {
                return 8;
            }

            if (Downloads.Impl.isDownloading(status)) {
                return 3;
            }
        }
        return 1;
    }

    public void startInstall() {
        try {
            // Status, stage and waitingInstall are set before the intent fires. If startActivity
            // throws, the catch skips scheduleTimeouts and installLaunched, so onResumeCheck may
            // try the install again.
            status = 200;
            String apkPath = DownloadHelper.getCachePath(GalbeTecHelper.from().getContext(), downloadUrl);
            ThreadUtils2.runOnUiThread(new SafeRunnable() {

                @Override
                public void safelyRun() {
                    for (AdButtonBase view : listeners) {
                        view.setInstallText(Base64DecryptUtils.decrypt(new byte[] {}, 56));
                    }
                }
            });
            AdReporter3.reportInstall(adData);
            installStage = 1;
            waitingInstall = true;
            if (Build.VERSION.SDK_INT >= 24) {
                installApk(GalbeTecHelper.from().getContext(), apkPath);
            } else {
                openPackage(GalbeTecHelper.from().getContext(), apkPath);
            }
            scheduleTimeouts();
            installLaunched = true;
        } catch (Exception exception) {
        }
    }

    public boolean isReady() {
        return status == 1;
    }

    public void pauseDownload() {
        if (isInstallComplete(status)) {
            return;
        }

        ThreadUtils2.runInBackground(new SafeRunnable() {

            @Override
            public void safelyRun() {
                // An id of 1 or less is looked up again from the package name and URL before
                // pausing.
                if (downloadId <= 1) {
                    downloadId = DownloadHelper.findDownloadId(packageName, downloadUrl);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    public void restartDownload() {
        ThreadUtils2.runInBackground(new SafeRunnable() {

            @Override
            public void safelyRun() {
                AdDownloadController.this.enqueueDownload();
            }

        });
    }

    /**
     * Sent at most once, with the type and flag last saved by handleStatus.
     */
    public void reportImpression() {
        if (showReported) {
            return;
        }
        showReported = true;
        AdReporter3.reportImpressionEvent(adData, notifyType, notifyFlag, sessionId);
    }

    /**
     * Sent at most once, as event kind 1 with -1 as its code.
     */
    public void reportComplete() {
        if (completeReported) {
            return;
        }
        completeReported = true;
        AdReporter3.reportEvent(adData, 1, -1, sessionId);
    }

    public void resumeDownload() {
        if (isInstallComplete(status)) {
            return;
        }

        ThreadUtils2.runInBackground(new SafeRunnable() {

            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadHelper.findDownloadId(packageName, downloadUrl);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        // Sent on the calling thread straight away, whatever the background resume later does.
        AdReporter3.reportResume(adData, notifyType, sessionId);
    }

    public void resumeOrStart() {
        ThreadUtils2.runInBackground(new SafeRunnable() {

            @Override
            public void safelyRun() {
                // A result of -1 means no existing download was found, so a new one is enqueued;
                // otherwise the old one resumes and the state resets with 192.
                downloadId = DownloadHelper.findDownloadId(packageName, downloadUrl);
                if (downloadId != -1) {
                    resumeDownload();
                    resetState(192);
                } else {
                    notified = false;
                    enqueueDownload();

                    ThreadUtils2.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            showErrorToast(appUrl);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reports a cancel with reason 1 and removes the pending RetryTask, so removeTask cannot
     * report the same install attempt again.
     */
    public void cancelRetry() {
        if (waitingInstall) {
            waitingInstall = false;
            ThreadUtils2.removeCallbacks(retryTask);
            AdReporter3.reportCancel(adData, 1);
        }
    }

    /**
     * Clearing waitingInstall first keeps removeTask and cancelRetry from sending a cancel report
     * for this attempt. An installed app finishes; a cached but never launched file starts the
     * install.
     */
    public void onResumeCheck() {
        waitingInstall = false;
        if (CommonHelper.isInstalled(GalbeTecHelper.from().getContext(), downloadUrl)) {
            onInstallFinished();
        } else {
            boolean isCached = false;
            if (adData != null && adData.getStrategy() != null) {
                AdNativeInfo strategy = adData.getStrategy();
                isCached = CacheManager.getInstance().isCached(GalbeTecHelper.from().getContext(), downloadUrl, strategy.getExpireTime());
            }
            if (isCached && !installLaunched) {
                startInstall();
            }
        }
    }

    /**
     * Holds the controller weakly, so a delayed post does not keep it alive; if it has been
     * collected, the run does nothing.
     */
    public static class RetryTask extends SafeRunnable {
        private WeakReference<AdDownloadController> owner;

        public RetryTask(AdDownloadController owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void safelyRun() {
            AdDownloadController strongOwner = owner.get();
            if (strongOwner != null) {
                strongOwner.removeTask(this);
            }
        }
    }

    /**
     * Same weak-owner pattern as RetryTask, handing control to dispatchTask when it fires.
     */
    public static class TimeoutTask extends SafeRunnable {
        private WeakReference<AdDownloadController> owner;

        public TimeoutTask(AdDownloadController owner) {
            this.owner = new WeakReference<AdDownloadController>(owner);
        }

        @Override
        public void safelyRun() {
            AdDownloadController controller = owner.get();
            if (controller != null) {
                controller.dispatchTask(this);
            }
        }
    }

}
