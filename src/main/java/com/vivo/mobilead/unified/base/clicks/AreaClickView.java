/*
 * Reports clicks on this AttrClickView-based view. It first plays the inherited animation on
 * items, then builds an AdModel with both offsets at -1.0, click mode 1, and the area and jump
 * values that NativeManager works out for the clicked view. The model then goes to the inherited
 * listener.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;

public class AreaClickView extends AttrClickView implements S4View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public AreaClickView(Context context) {
        super(context);
        firstText = HexDecryptUtils.decrypt(new byte[]{95}, 110);
        secondText = HexDecryptUtils.decrypt(new byte[]{-112}, 162);
        thirdText = Base64DecryptUtils.decrypt(new byte[]{}, 210);
    }

    @Override
    public void onClick(View v) {
        // A missing listener returns before the animation plays.
        if (null == clickListener) {
            return;
        }
        showAnimation(items);
        AdModel model = new AdModel();
        // If any call in the chain throws, including the NativeManager lookups, the assignment
        // never happens. The listener then gets the default-constructed model from the line above,
        // not a partly filled one.
        try {
            model = AdModel.create(clickRawX,
                    clickRawY,
                    clickX,
                    clickY,
                    true, ClickConfig.NORMAL)
                    .setOffsetX(-1.0)
                    .setOffsetY(-1.0)
                    .setClickMode(1)
                    .setArea(NativeManager.getInstance().getArea(v))
                    .setJump(NativeManager.getInstance().handlerJump(v));
        } catch (Throwable e) {
            // fall back to the empty model
        }
        clickListener.onClick(v, model);
    }
}
