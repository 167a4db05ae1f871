/*
 * A RoundGifView that reports each click as an AdModel with the recorded coordinates plus jump and
 * area data from NativeManager. Any Throwable thrown while building the model is caught and the
 * empty fallback model is sent instead, so a set listener is always called.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.RoundGifView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

public class ReportingClickView extends RoundGifView implements S2View {

    private String text1 = HexDecryptUtils.decrypt(new byte[]{49}, 0);
    private String text2 = HexDecryptUtils.decrypt(new byte[]{117}, 65);
    private String text3 = Base64DecryptUtils.decrypt(new byte[]{}, 26);

    /**
     * The type is passed unchanged to RoundGifView.
     */
    public ReportingClickView(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View view) {
        // Fallback model that is kept if any step below throws.
        AdModel model = new AdModel();
        try {
            // Passes false to create and adds jump data before area data.
            model = AdModel.create(clickRawX, clickRawY, clickX, clickY, false, ((ClickConfig) null).extra)
                    .setJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable e) {
        }
        ADWidgetClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClick(view, model);
        }
    }
}
