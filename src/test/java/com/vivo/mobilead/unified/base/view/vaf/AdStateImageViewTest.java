/*
 * Builds an AdStateImageView through its builder and a VafContext, gives it two bitmaps, and
 * checks that the two show methods swap the drawable of the node's native ImageView between the
 * first and second bitmap.
 */
package com.vivo.mobilead.unified.base.view.vaf;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdStateImageViewTest {

    @Test
    public void builtNodeSwitchesBetweenItsTwoImages() {
        VafContext vafContext = new VafContext(RuntimeEnvironment.getApplication());
        AdStateImageView node = (AdStateImageView) new AdStateImageView.AdStateImageViewBuilder()
                .build(vafContext, new ViewCache());
        // The bitmaps have different sizes (4x4 and 6x6) and are separate objects, and assertSame
        // checks identity, so each check names the exact bitmap shown.
        Bitmap sound = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap muted = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        node.setBitmaps(new Bitmap[]{sound, muted});
        ImageView shown = (ImageView) node.getNativeView();

        // The second image is shown first, so the first check cannot pass just because of whatever
        // the node shows initially.
        node.showSecondImage();
        assertSame(muted, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        node.showFirstImage();
        assertSame(sound, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
