/*
 * Stateless static helpers for ad layout. One computes the width scale that bindView applies to
 * hit-test coordinates, from the requested express width, the screen width and per-type base
 * sizes. Others convert rp values to pixels through the view manager, find a native view by name,
 * and parse a bracketed four-number rect string into a RectInfo. The rect parser returns null on
 * any malformed input, logging the delimiter and item-count failures.
 */
package com.vivo.mobilead.unified.base.layout;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.RectInfo;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SystemInfo;

public final class LayoutUtils {
    /**
     * Returns 1 for null input or a zero screen width in dp. The requested width defaults to 360
     * when it is -1. If it fits the screen, it is raised to at least the type's base width, and
     * otherwise it is capped at the screen width. The result is divided by the display width in
     * dp, which falls back to 360 when not positive. For example, screen 411 dp, request 300 and
     * type 7 (base 131) keep 300, giving 300/411 ≈ 0.73.
     */
    public static float getWidthScale(AdParams adParams, Context context, int adType) {
        if (adParams == null || context == null) return 1.0f;
        int screenWidth = SystemInfo.getScreenWidth(context);
        int screenWidthDp = DensityUtils.px2dip(context, screenWidth);
        if (screenWidthDp == 0) return 1.0f;

        int[] baseSize = getSizeForMode(adType);

        int adWidth = 360;
        if (adParams != null && adParams.getNativeExpressWidth() != -1) {
            adWidth = adParams.getNativeExpressWidth();
        }
        if (adWidth <= screenWidthDp) {
            adWidth = Math.max(adWidth, baseSize[0]);
        } else {
            adWidth = screenWidthDp;
        }

        int density = DensityUtils.px2dip(context, SystemInfo.getDisplayWidth(context));
        density = density > 0 ? density : 360;
        return (float) adWidth / (float) density;
    }

    /**
     * Without a context or view manager, the rp value is only truncated to an int.
     */
    public static int rpToPx(VafContext vafContext, double rpValue) {
        if (vafContext == null) return (int) rpValue;
        ViewManager viewManager = vafContext.getViewManager();
        return viewManager != null ? viewManager.rp2px(rpValue) : (int) rpValue;
    }

    /**
     * Returns null for a null root, an empty name, or a name not found.
     */
    public static View findViewByName(ViewBase rootView, String prefix) {
        if (rootView == null || TextUtils.isEmpty(prefix)) return null;
        ViewBase viewBase = rootView.findViewBaseByName(prefix);
        return viewBase == null ? null : viewBase.getNativeView();
    }

    /**
     * Pairs are {width, height}. Types not listed get 240x210, the same as 5 and 6. getWidthScale
     * reads only the width.
     */
    public static int[] getSizeForMode(int adType) {
        int[] size = new int[]{240, 210};
        switch (adType) {
            case 1:
                size = new int[]{240, 173};
                break;
            case 2:
                size = new int[]{240, 125};
                break;
            case 3:
            case 4:
                size = new int[]{240, 100};
                break;
            case 5:
            case 6:
                size = new int[]{240, 210};
                break;
            case 7:
                size = new int[]{131, 292};
                break;
            default:
                break;
        }
        return size;
    }

    /**
     * A null string, wrong delimiters, or an item count other than four give null. Each item may
     * carry one of two markers, and an item with a marker loses its last character before parsing.
     * Only the first item sets the value type, because later items find it already set.
     */
    public static RectInfo parseRectInfo(VafContext vafContext, String rectData) {
        if (rectData != null) {
            rectData = rectData.trim();
            if (rectData.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 32)) && rectData.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 100))) {
                String[] dataItems = rectData.substring(1, rectData.length() - 1).split(Base64DecryptUtils.decrypt(new byte[]{}, 188));
                if (dataItems.length == 4) {
                    float[] numData = new float[dataItems.length];
                    String valueType = "";
                    int i = 0;
                    while (true) {
                        try {
                            if (i >= dataItems.length) {
                                break;
                            }
                            if (dataItems[i].endsWith(HexDecryptUtils.decrypt(new byte[]{}, 146))) {
                                int endIndex = dataItems[i].length() - 2;
                                numData[i] = Float.parseFloat(dataItems[i].substring(0, endIndex + 1));
                                if (TextUtils.isEmpty(valueType)) {
                                    valueType = HexDecryptUtils.decrypt(new byte[]{}, 54);
                                }
                            } else if (dataItems[i].endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 238))) {
                                int endIndex2 = dataItems[i].length() - 2;
                                numData[i] = Float.parseFloat(dataItems[i].substring(0, endIndex2 + 1));
                                if (TextUtils.isEmpty(valueType)) {
                                    valueType = Base64DecryptUtils.decrypt(new byte[]{}, 119);
                                }
                            } else {
                                numData[i] = Float.parseFloat(dataItems[i]);
                                if (TextUtils.isEmpty(valueType)) {
                                    valueType = HexDecryptUtils.decrypt(new byte[]{}, 237);
                                }
                            }
                        } catch (Exception e) {
                            break;
                        }
                        i++;
                    }
                    // i reaches the item count only if all four items parsed, since a parse
                    // failure breaks out early and leads to null. Items map in order to left, top,
                    // right and bottom.
                    if (i == dataItems.length) {
                        RectInfo rectInfo = new RectInfo();
                        rectInfo.setLeft(numData[0]);
                        rectInfo.setTop(numData[1]);
                        rectInfo.setRight(numData[2]);
                        rectInfo.setBottom(numData[3]);
                        rectInfo.setValueType(valueType);
                        return rectInfo;
                    } else {
                        return null;
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 217));
                    stringBuilder.append(dataItems.length);
                    VVLog.e(HexDecryptUtils.decrypt(new byte[]{}, 244), stringBuilder.toString());
                }
            } else {
                VVLog.e(HexDecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 172));
            }
        }
        return null;
    }
}
