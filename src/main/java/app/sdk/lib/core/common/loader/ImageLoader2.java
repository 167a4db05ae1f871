/*
 * Singleton adapter that passes an image key to the app's cache loader and sets the decoded bitmap
 * on the given ImageView once loading succeeds.
 */
package app.sdk.lib.core.common.loader;

import ad.util.LoadOptions;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Shows an ad image in an ImageView once the app's image loader has it. */
public class ImageLoader2 {
    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void display(String key, final ImageView imageView, Object listener, LoadOptions options) {
        // A null or empty key does nothing, so the view keeps the image it had.
        if (key == null || key.isEmpty()) {
            return;
        }
        // The load uses the view's own context; onError is empty, so a failed load leaves the view
        // as it was.
        app.image.cache.ImageLoader2.getDefault().load(imageView.getContext(), key,
                new app.image.cache.ImageLoader2.ImageCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String url, String msg) {
                    }
                });
    }
}
