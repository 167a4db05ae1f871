/*
 * An interstitial container that reports each click as an AdModel holding the recorded raw and
 * local coordinates and the clicked view. It passes the model to the widget listener kept by
 * InterstitialContainer.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialContainer;

/**
 * 点击时收集点击坐标并回调点击监听
 */
public class InterstitialClickView extends InterstitialContainer implements S7View {

    private String text1 = HexDecryptUtils.decrypt(new byte[]{63}, 14);
    private String text2 = HexDecryptUtils.decrypt(new byte[]{-115}, 185);
    private String text3 = Base64DecryptUtils.decrypt(new byte[]{}, 156);

    public InterstitialClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Passes false to create and attaches the view. There is no try here, so an exception
        // skips the listener.
        AdModel model = AdModel.create(clickRawX, clickRawY, clickX, clickY, false,
                ((ClickConfig) null).extra).setView(view);
        // Reads widgetClickListener from InterstitialContainer, not a field named clickListener.
        ADWidgetClickListener listener = this.widgetClickListener;
        if (listener != null) {
            listener.onClick(view, model);
        }
    }

}
