/*
 * Reports clicks on this AdImageView-based view by building an AdModel from the stored coordinates
 * plus the jump and area values NativeManager gives for the clicked view, then passing it to the
 * inherited listener. Two constructors choose between a mode and an array of corner radii, each
 * forwarded to the matching base constructor.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdImageView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class TimedJumpView extends AdImageView implements S8View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public TimedJumpView(Context context, int mode) {
        // The mode-based form hands mode straight to AdImageView.
        super(context, mode);
        firstText = HexDecryptUtils.decrypt(new byte[]{-49}, 254);
        secondText = HexDecryptUtils.decrypt(new byte[]{-14}, 193);
        thirdText = Base64DecryptUtils.decrypt(new byte[]{}, 118);
    }

    public TimedJumpView(Context context, float[] radiiArray) {
        // The radii form forwards the array as given. Its length and order are whatever
        // AdImageView expects, and nothing here checks them.
        super(context, radiiArray);
        firstText = Base64DecryptUtils.decrypt(new byte[]{}, 123);
        secondText = HexDecryptUtils.decrypt(new byte[]{6}, 53);
        thirdText = HexDecryptUtils.decrypt(new byte[]{26}, 47);
    }

    @Override
    public void onClick(View v) {
        // Used as-is if building the full model throws an Exception.
        AdModel model = new AdModel();
        try {
            // Jump is resolved before area. If either call throws, neither is kept, because the
            // assignment happens only after the whole chain returns.
            model = AdModel.create(clickRawX,
                    clickRawY,
                    clickX,
                    clickY,
                    false, ClickConfig.NORMAL).setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
            // fall back to the empty model
        }
        // Delivery requires a set listener. Otherwise the model is dropped.
        if (clickListener != null) {
            clickListener.onClick(v, model);
        }
    }
}
