/*
 * A FrameLayout that keeps a Pangle express ad alongside the token, request id, position id and
 * native ad data view passed at construction; all five fields are final and set once.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.nativead.NativeAdDataView;

/** The express view handed to the media for a Pangle express ad, with what its reports name. */
public class NativeExpressRenderView extends FrameLayout {

    private final TTNativeExpressAd expressAd;
    private final String token;
    private final String requestId;
    private final String positionId;
    private final NativeAdDataView nativeAd;

    /**
     * Only stores the references and adds no child, so the layout stays empty until a caller adds
     * a view to it.
     */
    public NativeExpressRenderView(Context context, TTNativeExpressAd expressAd, String token, String requestId,
                                   String positionId, NativeAdDataView nativeAd) {
        super(context);
        this.expressAd = expressAd;
        this.token = token;
        this.requestId = requestId;
        this.positionId = positionId;
        this.nativeAd = nativeAd;
    }
}
