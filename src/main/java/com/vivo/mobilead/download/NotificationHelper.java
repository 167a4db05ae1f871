/*
 * Lazily created singleton that shows one download-progress notification under id 11. init must
 * run first to set the NotificationManager and context, otherwise showProgress returns at once.
 * The first ad id passed to showProgress owns the notification, and updates for other ids are
 * dropped until cancel removes it and clears the owner. The channel, builder and large icon are
 * created once and reused across updates.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.util.BitmapUtils;

public class NotificationHelper {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile NotificationHelper instance = null;
    /**
     * An empty string means no ad currently owns the notification.
     */
    private String owner = "";
    private NotificationManager notificationManager;
    private Notification.Builder builder;
    private String iconUrl;
    private Bitmap largeIcon;
    private Context context;

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();

                }
            }
        }
        return instance;
    }

    public void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        owner = "";
    }

    private NotificationChannel channel;

    public void showProgress(final float progress, String url, String adid) {

        if (notificationManager == null || context == null) {
            return;
        }

        // An empty owner lets any adid take the notification. While one adid holds it, updates for
        // a different adid are ignored.
        if (!TextUtils.isEmpty(owner) && (!owner.equals(adid))) {
            return;
        }
        owner = adid;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channel == null) {
                // 创建 channel
                channel = new NotificationChannel(Base64DecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 51), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(HexDecryptUtils.decrypt(new byte[]{}, 133));
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }


        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, Base64DecryptUtils.decrypt(new byte[]{}, 27));
            } else {
                builder = new Notification.Builder(context);

            }
            builder.setAutoCancel(false).setOngoing(false).setSmallIcon(R.drawable.vivo_module_ad_download).setPriority(Notification.PRIORITY_DEFAULT);
        }
        // Reloads the large icon from ResourceCache only when a non-empty url differs from the one
        // seen last time.
        if (!TextUtils.isEmpty(url) && !url.equals(this.iconUrl)) {
            this.iconUrl = url;
            largeIcon = ResourceCache.getInstance().getBitmap(iconUrl);
        }
        // With no icon yet, this retries the cache for the current url, falls back to a bitmap
        // loaded by a decrypted name, and then sets the result on the builder.
        if (largeIcon == null) {
            largeIcon = ResourceCache.getInstance().getBitmap(iconUrl);
            if (largeIcon == null) {
                largeIcon = BitmapUtils.loadBitmap(context, Base64DecryptUtils.decrypt(new byte[]{}, 2));
            }
            builder.setLargeIcon(largeIcon);
        }

        if (builder == null || notificationManager == null) {
            return;
        }

        // The title is a decrypted prefix, the progress truncated to int, and a decrypted suffix.
        // For example, 42.7 shows 42 and fills the bar to 42 of 100.
        builder.setContentTitle(HexDecryptUtils.decrypt(new byte[]{}, 26) + (int) progress + Base64DecryptUtils.decrypt(new byte[]{}, 189));
        builder.setProgress(100, (int) progress, false);
        notificationManager.notify(11, builder.build());
    }


    /**
     * Fetches the system service by a decrypted name and keeps context for building notifications
     * and loading bitmaps.
     */
    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 114));
        this.context = context;
    }
}
