/*
 * A clickable row that, on each click, wraps the recorded raw and local coordinates and the
 * clicked view in an AdModel and passes it to the inherited click listener, if one is set.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdClickRow;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

/**
 * 自定义布局点击收集点
 */
public class BasicClickView extends AdClickRow implements S1View {

    private String text1 = HexDecryptUtils.decrypt(new byte[]{67}, 114);
    private String text2 = HexDecryptUtils.decrypt(new byte[]{-102}, 168);
    private String text3 = HexDecryptUtils.decrypt(new byte[]{-109}, 167);

    public BasicClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Passes false to create and attaches the clicked view instead of area and jump data. This
        // call is outside any try, so an exception here leaves onClick and the listener is not
        // called.
        AdModel model = AdModel.create(clickRawX, clickRawY, clickX, clickY, false,
                ((ClickConfig) null).extra).setView(view);
        ADWidgetClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClick(view, model);
        }
    }
}
