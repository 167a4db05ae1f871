/*
 * A variant of the call-to-action button that keeps its parent's styles and its swallowing of
 * sliding lifts, but reports clicks differently. When a listener is set, it handles the click flag
 * and builds an AdModel with both offsets at -1.0 plus jump and area data. It does not set a click
 * source.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ScaledAttrClickView extends AttrClickView implements S9View {

    private String text1 = Base64DecryptUtils.decrypt(new byte[]{}, 204);
    private String text2 = HexDecryptUtils.decrypt(new byte[]{19}, 39);
    private String text3 = Base64DecryptUtils.decrypt(new byte[]{}, 140);

    public ScaledAttrClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // As in the parent, the click flag is handled only when a listener exists and before
            // the model is built.
            handleClickFlag(clickFlag);
            // Fallback model that is kept if any step below throws.
            AdModel model = new AdModel();
            try {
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
