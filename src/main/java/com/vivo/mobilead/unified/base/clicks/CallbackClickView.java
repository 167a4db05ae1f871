/*
 * Wraps a click on this AdClickRow-based view in an AdModel, with the fifth create argument false
 * and the view attached, and forwards it to the inherited listener if one is set.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdClickRow;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class CallbackClickView extends AdClickRow implements S7View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public CallbackClickView(Context context) {
        super(context);
        firstText = Base64DecryptUtils.decrypt(new byte[]{}, 174);
        secondText = HexDecryptUtils.decrypt(new byte[]{-87}, 156);
        thirdText = HexDecryptUtils.decrypt(new byte[]{78}, 127);
    }

    @Override
    public void onClick(View v) {
        // Unlike the variant that checks the listener first, the model is built on every click,
        // even one with no listener to receive it.
        AdModel model = AdModel.create(clickRawX,
                clickRawY,
                clickX,
                clickY,
                false, ClickConfig.NORMAL).setView(v);
        // A null listener drops the click silently after the model is built.
        if (clickListener != null) {
            clickListener.onClick(v, model);
        }
    }
}
