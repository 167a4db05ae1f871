/*
 * Downloads a URL into a file as a WorkManager job, resuming from whatever bytes are already on
 * disk. startWork reads the job's input data and passes it to startDownload. startDownload
 * measures any existing file, enqueues an OkHttp request carrying that offset, and streams the
 * body into a RandomAccessFile on OkHttp's callback thread. Progress goes to EventBus as
 * TaskEvents and, when requested, to NotificationHelper; completion records the path in
 * preferences and may open the file. The callback built in startWork resolves the WorkManager
 * future, and onStopped cancels activeCall so a stopped job ends through the failure paths.
 */
package app.download.work;

import app.notification.NotificationHelper;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.FileOpener;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.PrefsHelper;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class DownloadWorker extends ListenableWorker {

    /**
     * Set by startDownload and read by onStopped, which WorkManager may call from another thread.
     */
    public Call activeCall;
    /**
     * Highest whole percentage reported so far; it starts at 0 and only rises, which throttles
     * progress reports to at most one per percent.
     */
    public int progressPercent;
    /**
     * Opened early only when an existing file is resumed; if it is still null, onResponse opens a
     * fresh handle on the same file.
     */
    public RandomAccessFile randomAccessFile;
    /**
     * Byte offset where writing begins: the existing file length, or 0 for a new file or a 200
     * response.
     */
    public long downloadedBytes;
    public OkHttpClient httpClient;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        HexDecryptUtils.decrypt(new byte[]{}, 108);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The completer is resolved only by the inner callback; the lambda's return value merely
        // labels the future for debugging.
        return CallbackToFutureAdapter.getFuture(completer -> {
            Callback callback = new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    completer.setException(e);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    completer.set(Result.success());
                }
            };

            // Missing keys fall back to false for showNotification, 1 for id and category, -1 for
            // startOffset and true for autoOpen.
            Data inputData = getInputData();
            String url = inputData.getString(HexDecryptUtils.decrypt(new byte[]{}, 232));
            String path = inputData.getString(Base64DecryptUtils.decrypt(new byte[]{}, 223));
            boolean showNotification = inputData.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 15), false);
            int id = inputData.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 252), 1);
            int category = inputData.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 248), 1);
            long startOffset = inputData.getLong(HexDecryptUtils.decrypt(new byte[]{}, 254), -1L);
            boolean autoOpen = inputData.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 38), true);
            String fileName = inputData.getString(Base64DecryptUtils.decrypt(new byte[]{}, 167));
            String subPath = inputData.getString(HexDecryptUtils.decrypt(new byte[]{}, 5));

            // Returns once the request is enqueued; the future stays pending until OkHttp calls
            // back.
            startDownload(url, path, startOffset, fileName, subPath, showNotification, autoOpen, id, category, callback);

            return callback;
        });
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 98),
                Base64DecryptUtils.decrypt(new byte[]{}, 234));
        // Cancelling an OkHttp call makes the request or body read fail with an IOException, so
        // the stop reaches the failure callbacks and fails the future.
        if (activeCall != null) {
            activeCall.cancel();
        }
    }

    public void postEvent(TaskEvent taskEvent) {
        EventBus.getDefault().post(taskEvent);
    }

    /**
     * Runs synchronously up to enqueue; everything inside the anonymous Callback runs later on
     * OkHttp's dispatcher thread and reports back through callback.
     */
    public void startDownload(String downloadUrl, String parentDirectory, long startOffset, String fileName, String subPath, boolean showNotification, boolean autoOpen, int notificationId, int category, Callback callback) {
        File file = new File(parentDirectory + HexDecryptUtils.decrypt(new byte[]{}, 192));
        Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 218),
                HexDecryptUtils.decrypt(new byte[]{}, 50) + file.getPath());
        // An existing file is resumed from its current length
        if (!file.exists() || file.isDirectory()) {
            // A missing path, or a directory there, leaves randomAccessFile null, so onResponse
            // creates the file.
            downloadedBytes = 0;
        } else {
            try {
                randomAccessFile = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 87));
                // The current length is the resume point, e.g. 300 bytes on disk means the request
                // asks to continue at 300.
                downloadedBytes = randomAccessFile.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        }
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 174),
                HexDecryptUtils.decrypt(new byte[]{}, 71) + downloadedBytes);
        httpClient = new OkHttpClient();
        // The header value embeds downloadedBytes between two fixed parts, so the server learns
        // the offset already held.
        Request request = new Request.Builder()
                .url(downloadUrl)
                .header(HexDecryptUtils.decrypt(new byte[]{}, 20),
                        Base64DecryptUtils.decrypt(new byte[]{}, 67) + downloadedBytes + HexDecryptUtils.decrypt(new byte[]{}, 65))
                .build();
        activeCall = httpClient.newCall(request);
        activeCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // Status 3 marks failure; startOffset serves as the event's identifier and also
                // fills the int slot.
                postEvent(new TaskEvent(startOffset, 3, ((int) startOffset), e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response responseBody) {

                int responseCode = responseBody.code();
                Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 251),
                        HexDecryptUtils.decrypt(new byte[]{}, 11) + responseCode);
                // Any other code, such as a 404 or 416, goes to the else branch and fails the job.
                if (responseCode == 206 || responseCode == 200) {
                    // a server without range support sends the whole file again, written from its start
                    if (responseCode == 200) {
                        downloadedBytes = 0;
                    }
                    long totalBytes;
                    byte[] data = new byte[2048];
                    InputStream inputStream = null;
                    try {
                        totalBytes = responseBody.body().contentLength();
                        Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 219),
                                Base64DecryptUtils.decrypt(new byte[]{}, 109) + totalBytes);
                        reportDownloadStart(showNotification, fileName, subPath, notificationId, category, downloadUrl);
                        // Status 0 announces the start before any body bytes are read.
                        postEvent(new TaskEvent(startOffset, 0, 0, ((int) (1.0f * totalBytes / totalBytes * 100))));
                        inputStream = responseBody.body().byteStream();
                        if (randomAccessFile == null) {
                            randomAccessFile = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 38));
                        }
                        long count = downloadedBytes;
                        // A 206 body's length covers only the remaining bytes, so the bytes
                        // already held are added back: 300 on disk plus a 700-byte body gives
                        // 1000, and count starts at 300.
                        totalBytes += downloadedBytes;
                        // Positions the write at the resume point; after a 200 this is 0, so the
                        // old contents are overwritten from the start.
                        randomAccessFile.seek(count);
                        while (true) {
                            int length = inputStream.read(data);
                            if (length == -1) {
                                break;
                            }
                            count += length;
                            randomAccessFile.write(data, 0, length);
                            // Uses float division so small ratios don't truncate to 0 before
                            // scaling: count 512000 of 1024000 gives 50.
                            int downloadPercent = ((int) (1.0f * count / totalBytes * 100));
                            // Only report when the whole percentage has grown
                            if (downloadPercent > progressPercent) {
                                progressPercent = downloadPercent;
                                // Writes only follow this seek, so the pointer equals count and
                                // tells listeners how many bytes are on disk.
                                long FilePointer = randomAccessFile.getFilePointer();
                                Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 180),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 45) + downloadPercent);
                                Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 183),
                                        HexDecryptUtils.decrypt(new byte[]{}, 54) + FilePointer);
                                reportProgress(downloadPercent, downloadUrl, showNotification);
                                postEvent(new TaskEvent(startOffset, 1, downloadPercent, FilePointer));
                            }
                        }
                        // Reached only after read returns -1, so the body was fully written before
                        // completion is reported and the file possibly opened.
                        finishDownload(file.getPath(), downloadUrl, showNotification, autoOpen);
                        postEvent(new TaskEvent(startOffset, 2, file.getPath()));
                        // Resolves the WorkManager future with success.
                        callback.onResponse(call, responseBody);
                    } catch (IOException e) {
                        postEvent(new TaskEvent(startOffset, 3, ((int) startOffset), e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            // The handle is closed but the field keeps the closed object.
                            if (randomAccessFile != null) {
                                randomAccessFile.close();
                            }
                        } catch (IOException e) {
                            // close failures are ignored
                        }
                    }
                } else {
                    // For any non-200/206 response the body, if present, is only logged; the HTTP
                    // status message becomes the failure text.
                    ResponseBody resultResponseCode = responseBody.body();
                    if (resultResponseCode != null) {
                        Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 226),
                                Base64DecryptUtils.decrypt(new byte[]{}, 39) + resultResponseCode.toString());
                    }
                    // Wrapping the status message in an IOException lets HTTP errors share the
                    // future's exception path with network errors.
                    IOException exception = new IOException(responseBody.message());
                    postEvent(new TaskEvent(startOffset, 3, (int) startOffset, exception.getMessage()));
                    callback.onFailure(call, exception);
                }
            }
        });
    }

    /**
     * Shows the initial notification only when the job asked for one; id and category are passed
     * through to NotificationHelper.
     */
    public final void reportDownloadStart(boolean showNotification, String fileName, String subPath, int notificationId, int category, String downloadUrl) {
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext())
                    .showNotification(fileName, subPath, downloadUrl, notificationId, category);
        }
    }

    /**
     * Notification updates come only from the throttled percent changes in the read loop.
     */
    public final void reportProgress(int downloadPercent, String downloadUrl, boolean showNotification) {
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext())
                    .updateProgress(downloadPercent, downloadUrl);
        }
    }

    /**
     * Called only after the whole body is written; the File is rebuilt from the path string that
     * was downloaded to.
     */
    public final void finishDownload(String path, String downloadUrl, boolean showNotification, boolean autoOpen) {
        File file = new File(path);

        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext())
                    .showCompleted(file, downloadUrl);
        }

        // Records the saved path against downloadUrl under a fixed key, whether or not a
        // notification was shown.
        PrefsHelper.putString2(HexDecryptUtils.decrypt(new byte[]{}, 147), downloadUrl, path);
        if (autoOpen) {
            // Opening is on by default because the autoOpen input falls back to true.
            FileOpener.openFile(getApplicationContext(), file);
        }
    }
}
