/*
 * Turns a click on this AdClickRow-based view into an AdModel and hands it to the listener
 * inherited from the base class, with the fifth argument of create set to true and the clicked
 * view attached.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdClickRow;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S6View;

public class ActionClickView extends AdClickRow implements S6View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public ActionClickView(Context context) {
        super(context);
        firstText = HexDecryptUtils.decrypt(new byte[]{58}, 11);
        secondText = HexDecryptUtils.decrypt(new byte[]{8}, 60);
        thirdText = HexDecryptUtils.decrypt(new byte[]{6}, 51);
    }

    @Override
    public void onClick(View v) {
        // With no listener the method returns before any AdModel is built.
        if (null == clickListener) {
            return;
        }
        // The four coordinates are inherited fields, so the model carries whatever values the base
        // class last stored in them.
        AdModel model = AdModel.create(clickRawX,
                clickRawY,
                clickX,
                clickY,
                true, ClickConfig.NORMAL).setView(v);
        clickListener.onClick(v, model);
    }
}
