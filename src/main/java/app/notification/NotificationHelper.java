/*
 * Shows one progress notification per download URL on a low-importance channel, and keeps each
 * URL's builder so later updates reuse it. The notification id comes from the URL's CRC32, so
 * every call for one URL replaces the same notification. showNotification must come before
 * updateProgress, because updates for an unknown URL are dropped. showCompleted and cancelTask
 * remove the URL's builder.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.HashMap;
import java.util.zip.CRC32;

/** The download notifications: one per URL, with its progress and its end. */
public class NotificationHelper {
    public static final String CHANNEL_ID = "download";

    public static NotificationHelper instance;

    public final Context context;
    public final NotificationManager manager;
    public final HashMap<String, NotificationCompat.Builder> builders = new HashMap<>();

    public NotificationHelper(Context context) {
        // Only the application context is kept, so the shared instance holds no Activity.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on; creating an existing channel again changes nothing, so
        // building more than one helper is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public long hashBytes(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    public final int idOf(String url) {
        // CRC32 yields an unsigned 32-bit value in a long, and the cast keeps its low 32 bits, so
        // ids can be negative. Two URLs with equal CRCs share one notification.
        return (int) hashBytes(url.getBytes());
    }

    public synchronized void showNotification(String fileName, String subPath, String downloadUrl, int notificationId, int category) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(fileName)
                .setContentText(subPath)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        builders.put(downloadUrl, builder);
        manager.notify(idOf(downloadUrl), builder.build());
    }

    public synchronized void updateProgress(int percent, String downloadUrl) {
        NotificationCompat.Builder builder = builders.get(downloadUrl);
        if (builder != null) {
            builder.setProgress(100, percent, false);
            manager.notify(idOf(downloadUrl), builder.build());
        }
    }

    public synchronized void showCompleted(File file, String downloadUrl) {
        NotificationCompat.Builder builder = builders.remove(downloadUrl);
        // A completion for a URL with no progress notification still posts one, built fresh.
        if (builder == null) {
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(file.getName())
                .setProgress(0, 0, false)
                .setAutoCancel(true);
        manager.notify(idOf(downloadUrl), builder.build());
    }

    public synchronized void cancelTask(String downloadUrl) {
        builders.remove(downloadUrl);
        manager.cancel(idOf(downloadUrl));
    }
}
