/*
 * Reports clicks on this RoundGifView-based view as an AdModel built from the stored coordinates
 * and the NativeManager jump and area results for the clicked view, delivered to the inherited
 * listener.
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
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class RoundJumpView extends RoundGifView implements S9View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public RoundJumpView(Context context, int mode) {
        // mode is handed to RoundGifView without being read here.
        super(context, mode);
        firstText = HexDecryptUtils.decrypt(new byte[]{107}, 89);
        secondText = HexDecryptUtils.decrypt(new byte[]{116}, 64);
        thirdText = Base64DecryptUtils.decrypt(new byte[]{}, 203);
    }

    @Override
    public void onClick(View v) {
        // Fallback model, replaced only if the whole chain below completes.
        AdModel model = new AdModel();
        // Only Exception is caught. An Error from NativeManager leaves onClick without reaching
        // the listener.
        try {
            model = AdModel.create(clickRawX,
                    clickRawY,
                    clickX,
                    clickY,
                    false, ClickConfig.NORMAL).setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
            // fall back to the empty model
        }
        // The listener gets either the full model or the default one, and nothing at all if it is
        // null.
        if (clickListener != null) {
            clickListener.onClick(v, model);
        }
    }
}
