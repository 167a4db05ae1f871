/*
 * Image node that holds two images and switches between them on request. The constructor resolves
 * two string attribute keys through the StringLoader, and setAttribute stores the matching values
 * as the first and second image URLs, which this class only exposes through getters. A caller
 * supplies the two bitmaps with setBitmaps; showFirstImage and showSecondImage then size the node
 * to the chosen bitmap and display it.
 */
package com.vivo.mobilead.unified.base.view.vaf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

/**
 * 状态图片，
 * 可通过 {@link #showFirstImage()} 与 {@link #showSecondImage()} 切换图片
 */
public class AdStateImageView extends NativeImage {

    private String firstImageUrl;
    private String secondImageUrl;
    /**
     * Holds exactly two entries once set: index 0 is the first image and index 1 the second.
     */
    private Bitmap[] bitmaps;
    private int[] resIds;

    private int firstImageId;
    private int secondImageId;

    public AdStateImageView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        StringLoader loader = context.getStringLoader();
        // The ids are looked up once here so setAttribute can compare incoming keys as ints.
        firstImageId = loader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 85),false);
        secondImageId = loader.getStringId(HexDecryptUtils.decrypt(new byte[]{}, 233),false);
    }

    public String getFirstImageUrl() {
        return firstImageUrl;
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        // Null or any length other than two is ignored and the previous array is kept, which is
        // what lets the show methods index 0 and 1 directly.
        if (bitmaps == null || bitmaps.length != 2) {
            return;
        }
        this.bitmaps = bitmaps;
    }

    public String getSecondImageUrl() {
        return secondImageUrl;
    }

    /**
     * 设置第一张图片
     */
    public void showFirstImage() {
        // The auto dimensions are set from the bitmap's pixel size before setBitmap so the node
        // measures to the image, e.g. a 120x40 bitmap gives autoDimX 120 and autoDimY 40.
        if (bitmaps != null && bitmaps.length == 2) {
            setAutoDimX(bitmaps[0].getWidth());
            setAutoDimY(bitmaps[0].getHeight());
            setBitmap(bitmaps[0]);
        } else if (resIds != null && resIds.length == 2) {
            Context context = mContext.forViewConstruction();
            if (context == null) {
                return;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                return;
            }
            Drawable drawable = resources.getDrawable(resIds[0]);
            if (drawable == null) {
                return;
            }
            setAutoDimX(drawable.getIntrinsicWidth());
            setAutoDimY(drawable.getIntrinsicHeight());
            boolean isSvg = false;
            setImageDrawable(drawable, isSvg);
        }
    }

    /**
     * 设置第二张图片
     */
    public void showSecondImage() {
        // Same steps as showFirstImage, using index 1.
        if (bitmaps != null && bitmaps.length == 2) {
            setAutoDimX(bitmaps[1].getWidth());
            setAutoDimY(bitmaps[1].getHeight());
            setBitmap(bitmaps[1]);
        } else if (resIds != null && resIds.length == 2) {
            Context context = mContext.forViewConstruction();
            if (context == null) {
                return;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                return;
            }
            Drawable drawable = resources.getDrawable(resIds[1]);
            if (drawable == null) {
                return;
            }
            setAutoDimX(drawable.getIntrinsicWidth());
            setAutoDimY(drawable.getIntrinsicHeight());
            boolean isSvg = false;
            setImageDrawable(drawable, isSvg);
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // The base class gets the first claim on every key; only keys it rejects are matched
        // against the two resolved ids, and a key matching neither returns false.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (firstImageId == key) {
                this.firstImageUrl = value;
            } else if (secondImageId == key) {
                this.secondImageUrl = value;
            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    public static class AdStateImageViewBuilder implements IBuilder {
        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdStateImageView(vafContext, viewCache);
        }
    }

}
