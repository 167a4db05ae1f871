/*
 * Queues file downloads through WorkManager and relays their progress to per-task listeners.
 * enqueue records per-URL Wi-Fi and resume flags and fills in a missing file name. It then hands
 * the task to startWork, which derives a target directory from the URL, hashes the URL into a task
 * id and cancels any earlier work under that id. startWork then enqueues a unique DownloadWorker
 * request carrying the task's settings as input data. Progress arrives as TaskEvent posts on
 * EventBus and goes, on the main thread, to the listener registered for that id, while cancelByKey
 * finds a task by URL and clears the state held for it.
 */
package app.download.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.notification.NotificationHelper;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.PrefsHelper;

public class DownloadManager2 {

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static DownloadManager2 instance;
    /**
     * Tasks by id; startWork adds entries and cancelByKey removes them one at a time.
     */
    public HashMap<Long, TaskInfo> taskMap;
    public HashMap<Long, TaskListener> listeners;
    public Context appContext;
    /**
     * Keyed by URL; cancelByKey reads this to decide whether NotificationHelper must also cancel
     * the task.
     */
    public HashMap<String, Boolean> resumableByKey;
    public HashMap<String, Boolean> wifiOnlyByKey;

    public DownloadManager2(Context context) {
        appContext = context;
        taskMap = new HashMap<>();
        wifiOnlyByKey = new HashMap<>();
        resumableByKey = new HashMap<>();
        listeners = new HashMap<>();
        // Registration lets onMessageEvent receive TaskEvent posts; nothing in this class
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Only the context passed on the first call is kept; contexts passed later are not used.
     */
    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    /**
     * Returns 0 for a null task, otherwise the id from startWork; the flags are recorded first so
     * cancelByKey can find them by URL.
     */
    public long enqueue(TaskInfo taskInfo) {
        long taskId = 0;
        if (taskInfo != null) {
            String key = TaskInfo.getUrl(taskInfo);
            wifiOnlyByKey.put(key, TaskInfo.getWifiOnly(taskInfo));
            resumableByKey.put(key, TaskInfo.getResumable(taskInfo));
            // A null or empty name is replaced with the current time as a millisecond count.
            if (TextUtils.isEmpty(TaskInfo.getFileName(taskInfo))) {
                taskInfo.setFileName(String.valueOf(System.currentTimeMillis()));
            }
            taskId = startWork(taskInfo);
        }
        return taskId;
    }

    public final long startWork(TaskInfo taskInfo) {
        String fileName = TaskInfo.getFileName(taskInfo);
        String directory = TaskInfo.getDirectory(taskInfo);
        String url = TaskInfo.getUrl(taskInfo);
        String pUrl;
        // pUrl becomes the part of the URL after the last match of the lastIndexOf argument, or
        // empty when indexOf finds no match of its own argument and returns -1.
        pUrl = url.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 144))!=-1?url.substring(url.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{},158))+1):"";
        // replaceAll treats its first argument as a regular expression and removes every match
        // from the segment.
        if (pUrl.contains(Base64DecryptUtils.decrypt(new byte[]{},209))){
            pUrl = pUrl.replaceAll(Base64DecryptUtils.decrypt(new byte[]{},20),"");
        }
        Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{},164),Base64DecryptUtils.decrypt(new byte[]{},127)+pUrl);

        // The directory name comes from the URL segment; fileName reaches the worker separately
        // through the input data.
        String finalName = pUrl;
        // Uses getDownloadDir when no directory is set; mkdirs creates any missing parents, and
        // its result is not checked.
        File downloadDir = !TextUtils.isEmpty(directory) ? new File(directory, finalName) : new File(getDownloadDir(appContext), finalName);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // The masked hash is narrowed to int and widened back, so the id stays within the int
        // range and may be negative; when hashBytes returns the same value for the same bytes,
        // re-enqueueing a URL reuses its id.
        long taskId = ((int) ((~0L) & NotificationHelper.getInstance(appContext).hashBytes(url.getBytes())));

        // cancelWork also drops the listener for this id, so callers must set the listener again
        // after re-enqueueing the same URL.
        if (taskMap.containsKey(taskId)) {
            cancelWork(taskId); // 有新任务时，取消前一个重复的任务
        }

        // Overwrites any TaskInfo stored earlier under this id.
        taskMap.put(taskId, taskInfo);

        // The worker receives all task settings through this Data object, including the computed
        // directory path and the id.
        Data inputData = new Data.Builder()
                .putString(Base64DecryptUtils.decrypt(new byte[]{},72), url)
                .putString(Base64DecryptUtils.decrypt(new byte[]{},185), downloadDir.getPath())
                .putLong(HexDecryptUtils.decrypt(new byte[]{},213), taskId)
                .putBoolean(Base64DecryptUtils.decrypt(new byte[]{},13), TaskInfo.getResumable(taskInfo))
                .putInt(HexDecryptUtils.decrypt(new byte[]{},145), TaskInfo.getPriority(taskInfo))
                .putInt(HexDecryptUtils.decrypt(new byte[]{},180), TaskInfo.getRetryCount(taskInfo))
                .putBoolean(Base64DecryptUtils.decrypt(new byte[]{},124), TaskInfo.getWifiOnly(taskInfo))
                .putString(HexDecryptUtils.decrypt(new byte[]{},252), fileName)
                .putString(HexDecryptUtils.decrypt(new byte[]{},211), TaskInfo.getExtra(taskInfo))
                .build();


        // The id serves as the tag used by cancelWork and cancelByKey, and also as the unique work
        // name.
        OneTimeWorkRequest downloadTask = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(taskId))
                .setInputData(inputData)
                .build();

        // With KEEP, the new request is dropped if unfinished work under this name exists;
        // cancelled work counts as finished, so the earlier cancelWork call lets a repeated URL
        // start again.
        WorkManager.getInstance(appContext).enqueueUniqueWork(String.valueOf(taskId), ExistingWorkPolicy.KEEP, downloadTask);
        //记录最新下载的taskId
        PrefsHelper.putString2(Base64DecryptUtils.decrypt(new byte[]{},201), Base64DecryptUtils.decrypt(new byte[]{},223), String.valueOf(taskId));
        return taskId;
    }

    /**
     * External cache is preferred but can be null when external storage is unavailable; the
     * internal cache path is the fallback, and a fixed suffix from Base64DecryptUtils is appended.
     */
    public final String getDownloadDir(@NonNull Context context) {
        File cacheDir = context.getExternalCacheDir();
        StringBuilder tmp = new StringBuilder();
        tmp.append(cacheDir == null ? context.getCacheDir().getPath() : cacheDir.getPath());
        tmp.append(Base64DecryptUtils.decrypt(new byte[]{},78));
        return tmp.toString();
    }

    /**
     * Replaces any listener already set for the id; the id is the value returned by enqueue.
     */
    public void setListener(long taskId, TaskListener listener) {
        listeners.put(taskId, listener);
    }

    /**
     * Cancels by the tag that startWork set to the id and removes the listener, but leaves taskMap
     * and the per-URL flags in place.
     */
    public final void cancelWork(long taskId) {
        WorkManager.getInstance(appContext).cancelAllWorkByTag(String.valueOf(taskId));
        if (listeners != null && listeners.containsKey(taskId)) {
            listeners.remove(taskId);
        }
    }

    /**
     * EventBus delivers on the main thread; events whose id has no listener are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskEvent event) {
        if (event != null) {
            TaskListener listener = listeners.get(event.getTaskId());
            if (listener != null) {
                listener.onEvent(event);
            }
        }
    }

    /**
     * The key is compared for exact equality with each stored URL; if none matches, taskId stays 0
     * and the cancellation and removals below use id 0, and only IllegalArgumentException is
     * caught.
     */
    public void cancelByKey(String key){
        try {
            //匹配出taskid
            long taskId = 0;
            if (taskMap != null) {
                for (long tId : taskMap.keySet()) {
                    String lTaskUrl = TaskInfo.getUrl(taskMap.get(tId));
                    if (TextUtils.isEmpty(lTaskUrl)) continue;
                    if (key.equals(lTaskUrl)) {
                        taskId = tId;
                        break;
                    }
                }
            }
            // Only tasks flagged resumable are also cancelled through NotificationHelper, by URL.
            if (resumableByKey != null && resumableByKey.containsKey(key)) {
                if (resumableByKey.get(key)) {//是否支持断点续传
                    NotificationHelper.getInstance(appContext).cancelTask(key);
                }
            }
            WorkManager.getInstance(appContext).cancelAllWorkByTag(String.valueOf(taskId));
            if (listeners != null && listeners.containsKey(taskId)) {
                listeners.remove(taskId);
            }
            if (taskMap != null && taskMap.containsKey(taskId)) {
                taskMap.remove(taskId);
            }
            if (wifiOnlyByKey != null && wifiOnlyByKey.containsKey(key)) {
                wifiOnlyByKey.remove(key);
            }
            if (resumableByKey != null && resumableByKey.containsKey(key)) {
                resumableByKey.remove(key);
            }
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * Receives the TaskEvents for one task id, on the main thread.
     */
    public
    interface TaskListener {
        void onEvent(TaskEvent event);
    }

    /**
     * Chainable task settings: each setter returns this, and the static getters read fields from
     * the instance passed in. By default, directory and extra are empty, priority and retry count
     * are 1, fileName is null and both flags are false.
     */
    public static class TaskInfo {
        public String url;
        public String fileName;
        public String directory;
        public int priority;
        public int retryCount;
        public boolean resumable;
        public boolean wifiOnly;
        public String extra;

        public TaskInfo(String url) {
            directory = "";
            priority = 1;
            retryCount = 1;
            extra = "";
            this.url = url;
        }

        public static int getPriority(TaskInfo taskInfo) {
            return taskInfo.priority;
        }

        public static String getDirectory(TaskInfo taskInfo) {
            return taskInfo.directory;
        }

        public static String getExtra(TaskInfo taskInfo) {
            return taskInfo.extra;
        }

        public static String getFileName(TaskInfo taskInfo) {
            return taskInfo.fileName;
        }

        public static String getUrl(TaskInfo taskInfo) {
            return taskInfo.url;
        }

        public static boolean getWifiOnly(TaskInfo taskInfo) {
            return taskInfo.wifiOnly;
        }

        public static int getRetryCount(TaskInfo taskInfo) {
            return taskInfo.retryCount;
        }

        public static boolean getResumable(TaskInfo taskInfo) {
            return taskInfo.resumable;
        }

        public TaskInfo setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public TaskInfo setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public TaskInfo setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public TaskInfo setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public TaskInfo setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public TaskInfo setPriority(int priority) {
            this.priority = priority;
            return this;
        }
    }
}
