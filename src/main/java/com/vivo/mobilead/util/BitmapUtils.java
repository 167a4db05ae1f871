/*
 * Reads an image from the app's assets in three steps: openStream opens the named asset,
 * loadBitmap decodes it and closes the stream, and loadDrawable wraps the bitmap with the
 * context's resources. getBitmap, decodeBitmap and getDrawable only delegate to these. A null
 * context, an empty name, a missing asset or undecodable data each end in null, not an exception.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import java.io.IOException;
import java.io.InputStream;

/** Images the SDK ships in the app's assets, by name; null where there is no such asset. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static InputStream openStream(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return context.getAssets().open(name);
        } catch (IOException e) {
            VADLog.w("BitmapUtils", "no asset " + name);
            return null;
        }
    }

    public static Bitmap loadBitmap(Context context, String name) {
        InputStream in = openStream(context, name);
        if (in == null) {
            return null;
        }
        try {
            // BitmapFactory gives null for data it cannot decode, and loadDrawable passes that on
            // as null.
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static Bitmap getBitmap(Context context, String name) {
        return loadBitmap(context, name);
    }

    public static Bitmap decodeBitmap(Context context, String name) {
        return loadBitmap(context, name);
    }

    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = loadBitmap(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getDrawable(Context context, String name) {
        return loadDrawable(context, name);
    }
}
