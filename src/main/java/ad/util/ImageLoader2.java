/*
 * Turns image data into Android bitmaps and drawables. decodeBitmap decodes a Base64 string into a
 * Bitmap. loadDrawable looks up a drawable by resource name in the app's own package, and
 * getResourceId resolves a name to an id the same way.
 */
package ad.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ImageLoader2
{
    /**
     * Returns null for empty input, an empty decoded buffer, or any Throwable during decoding.
     * BitmapFactory itself also returns null for bytes that are not a decodable image.
     */
    public static Bitmap decodeBitmap(String base64String)
    {
        if (!TextUtils.isEmpty(base64String)) {
            try {
                byte[] buffer = Base64.decode(base64String, Base64.DEFAULT);
                if (buffer != null && buffer.length > 0) {
                    return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                }
            } catch (Throwable throwable) {
                return null;
            }
        }
        return null;
    }

    public static Drawable loadDrawable(Context context, String imageName) {
        // A null context, an empty name or null Resources each return null before any lookup.
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(imageName)) {
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        try {
            String resourceType = HexDecryptUtils.decrypt(new byte[0], 217);
            int resourceId = resources.getIdentifier(imageName, resourceType,
                    context.getPackageName());
            return resources.getDrawable(resourceId);
        } catch (Exception e) {
            String unsupportedMsg = Base64DecryptUtils.decrypt(new byte[0], 180);
            ToastUtil.showToastOnUiThread(unsupportedMsg);
        }
        return null;
    }

    /**
     * Unlike loadDrawable it performs no null checks; getIdentifier returns 0 when no resource
     * matches the name.
     */
    public static int getResourceId(Context context, String resourceName) {
        String defType = Base64DecryptUtils.decrypt(new byte[0], 154);
        return context.getResources().getIdentifier(resourceName,defType,
                context.getPackageName());
    }

}
