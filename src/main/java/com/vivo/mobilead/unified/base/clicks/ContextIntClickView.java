/*
 * A RoundGifView that, on each click, wraps the recorded raw and local coordinates and the clicked
 * view in an AdModel and hands it to the inherited click listener, if one is set.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.RoundGifView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

/**
 * 点击时收集点击坐标并回调点击监听
 * ContextIntClickView
 */
public class ContextIntClickView extends RoundGifView implements S7View {

    private String text1 = HexDecryptUtils.decrypt(new byte[]{-98}, 175);
    private String text2 = HexDecryptUtils.decrypt(new byte[]{-53}, 255);
    private String text3 = HexDecryptUtils.decrypt(new byte[]{-48}, 229);

    /**
     * The type is passed unchanged to RoundGifView.
     */
    public ContextIntClickView(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View view) {
        // Passes false to create and attaches the view. There is no try here, so an exception
        // skips the listener.
        AdModel model = AdModel.create(clickRawX, clickRawY, clickX, clickY, false,
                ((ClickConfig) null).extra).setView(view);
        ADWidgetClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClick(view, model);
        }
    }
}
