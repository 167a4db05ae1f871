/*
 * Picks an image key from one of four string tables and hands it to the shared image loader to
 * show in an ImageView, and also records an ad request's value in environment storage and reads
 * size limits from config. The style entry points funnel into loadImage: applyDefaultStyle passes
 * isGif false to applyStyle, which calls loadImage with table 0 and no rounding. Within loadImage,
 * sizeIndex chooses the table and the two flags choose the entry.
 */
package ad.util;

import app.env.Environment2;
import app.sdk.lib.core.common.loader.ImageLoader2;
import ad.model.AdRequest;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ImageDisplayHelper {

    public static final String[] plainKeys = {};

    public static final String[] circleKeys = {};

    public static final String[] roundKeys = {};

    public static final String[] cornerKeys = {};

    /**
     * A null request or empty id returns false and writes nothing; otherwise the value is stored
     * under a key decrypted on each call, and true is returned.
     */
    public static boolean shouldInterceptRequest(AdRequest adRequest) {
        if (adRequest == null || TextUtils.isEmpty(adRequest.getId())) {
            return false;
        }

        String key = Base64DecryptUtils.decrypt(new byte[]{}, 190);
        Environment2.getInstance()
                .getStorage()
                .put(key, adRequest.getValue(), 0);

        return true;
    }

    public static int getMaxWidth() {
        // Delegates to ConfigValueReader with the app context; getMaxHeight reads the same way
        // with a different argument.
        return ConfigValueReader.read(Environment2.getInstance().getContext(), 44);
    }

    public static int getMaxHeight() {
        return ConfigValueReader.read(Environment2.getInstance().getContext(), 16);
    }

    public static void applyDefaultStyle(ImageView imageView) {
        applyStyle(imageView, false);
    }

    public static void applyStyle(ImageView imageView, boolean isGif) {
        loadImage(imageView, 0, false, isGif);
    }

    public static void loadImage(ImageView imageView,
                                 int sizeIndex,
                                 boolean isRounded,
                                 boolean isGif) {

        // Returning here skips both the key lookup and the loader call.
        if (imageView == null) {
            return;
        }

        // Rounded takes precedence over gif, otherwise the plain variant is used.
        int keyIndex;
        if (isRounded) {
            keyIndex = 2;
        } else if (isGif) {
            keyIndex = 1;
        } else {
            keyIndex = 0;
        }

        String imageKey;

        // For example, sizeIndex 1 with isGif true reads circleKeys[1]; any sizeIndex outside 0 to
        // 3 leaves imageKey null, which is still passed to the loader.
        switch (sizeIndex) {
            case 0:
                imageKey = plainKeys[keyIndex];
                break;
            case 1:
                imageKey = circleKeys[keyIndex];
                break;
            case 2:
                imageKey = roundKeys[keyIndex];
                break;
            case 3:
                imageKey = cornerKeys[keyIndex];
                break;
            default:
                imageKey = null;
                break;
        }

        // Load options are parsed from a freshly decrypted string on every call.
        ImageLoader2.getInstance()
                .display(imageKey, imageView, null,
                        LoadOptions.parse(HexDecryptUtils.decrypt(new byte[]{}, 196)));
    }
}
