/*
 * An AdImageView that, on each click, wraps the recorded raw and local coordinates and the clicked
 * view in an AdModel and hands it to the inherited click listener, if one is set.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdImageView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

public class IntTimedClickView extends AdImageView implements S7View {

    private String text1 = Base64DecryptUtils.decrypt(new byte[]{}, 174);
    private String text2 = HexDecryptUtils.decrypt(new byte[]{85}, 97);
    private String text3 = Base64DecryptUtils.decrypt(new byte[]{}, 20);

    /**
     * The type is passed unchanged to AdImageView.
     */
    public IntTimedClickView(Context context, int type) {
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
