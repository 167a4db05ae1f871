/*
 * Reports clicks on this AdClickRow-based view as an AdModel holding the stored raw and local
 * coordinates, the fifth create argument false, and the clicked view.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdClickRow;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ClickListenerView extends AdClickRow implements S8View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public ClickListenerView(Context context) {
        super(context);
        firstText = HexDecryptUtils.decrypt(new byte[]{-21}, 218);
        secondText = HexDecryptUtils.decrypt(new byte[]{58}, 9);
        thirdText = Base64DecryptUtils.decrypt(new byte[]{}, 224);
    }

    @Override
    public void onClick(View v) {
        // Built before the listener check, so clicks with no listener still cost one model
        // creation.
        AdModel model = AdModel.create(clickRawX,
                clickRawY,
                clickX,
                clickY,
                false, ClickConfig.NORMAL).setView(v);
        // The inherited listener may be null, and then the model is discarded.
        if (clickListener != null) {
            clickListener.onClick(v, model);
        }
    }
}
