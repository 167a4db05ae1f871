/*
 * A click layout that reports a click only when a listener is set. It builds an AdModel from the
 * recorded coordinates with both offsets at -1.0 plus jump and area data from NativeManager. If
 * building fails, the empty fallback model is passed on instead.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdClickLayout;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

/**
 * 有点击监听时收集点击数据并回调
 */
public class ScaledClickView extends AdClickLayout implements S9View {

    private String text1 = Base64DecryptUtils.decrypt(new byte[]{}, 73);
    private String text2 = Base64DecryptUtils.decrypt(new byte[]{}, 188);
    private String text3 = HexDecryptUtils.decrypt(new byte[]{46}, 27);

    public ScaledClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // With no listener, nothing is built and the click is ignored here.
        if (clickListener != null) {
            AdModel model = new AdModel();
            try {
                // Passes true to create and adds jump data before area data, both from the clicked
                // view.
                model = AdModel.create(clickRawX, clickRawY, clickX, clickY, true, ((ClickConfig) null).extra)
                        .setOffsetX(-1.0).setOffsetY(-1.0)
                        .setJump(NativeManager.getInstance().handlerJump(view))
                        .setArea(NativeManager.getInstance().getArea(view));
            } catch (Throwable e) {
            }
            clickListener.onClick(view, model);
        }
    }

}
