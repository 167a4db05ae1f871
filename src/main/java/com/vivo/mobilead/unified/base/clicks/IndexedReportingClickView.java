/*
 * A RoundGifView that reports each click as an AdModel with the recorded coordinates plus jump and
 * area data from NativeManager. Any Throwable thrown while building the model is caught, and the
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
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

/**
 * 自定义带点击动作，可自动收集点击点信息的视图
 */
public class IndexedReportingClickView extends RoundGifView implements S1View {

    private String text1 = HexDecryptUtils.decrypt(new byte[]{44}, 29);
    private String text2 = Base64DecryptUtils.decrypt(new byte[]{}, 251);
    private String text3 = HexDecryptUtils.decrypt(new byte[]{121}, 77);

    /**
     * The type is passed unchanged to RoundGifView.
     */
    public IndexedReportingClickView(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View view) {
        // Fallback model that is kept if any step below throws.
        AdModel model = new AdModel();
        try {
            // Passes false to create, then adds jump data before area data, both worked out from
            // the clicked view.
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
