/*
 * A clickable row that reports each click as an AdModel holding the recorded coordinates plus jump
 * and area data from NativeManager. setDataToView sizes and pads the row from an AdMaterialInfo.
 * If building the model throws, the empty fallback model is passed on instead, so a set listener
 * is always called.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdClickRow;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;

public class AttrReportingClickView extends AdClickRow implements S9View {

    private String text1 = Base64DecryptUtils.decrypt(new byte[]{}, 12);
    private String text2 = Base64DecryptUtils.decrypt(new byte[]{}, 172);
    private String text3 = HexDecryptUtils.decrypt(new byte[]{80}, 101);

    public AttrReportingClickView(Context context) {
        this(context, null);
    }

    public AttrReportingClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttrReportingClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        // Fallback model that the listener receives when the create chain below throws an
        // Exception.
        AdModel model = new AdModel();
        try {
            model = AdModel.create(clickRawX, clickRawY, clickX, clickY, true, ((ClickConfig) null).extra)
                    .setJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
        }
        // The listener is read into a local once, so the null check and the call use the same
        // reference.
        ADWidgetClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClick(view, model);
        }
    }

    /** Takes the click area's size (px, or a layout constant when negative) and padding (dp) from the material. */
    public void setDataToView(AdMaterialInfo info) {
        // DensityUtils converts the material's dp padding to pixels, and the same value is used on
        // all four sides.
        int padding = DensityUtils.dip2px(getContext(), info.getPadding());
        setPadding(padding, padding, padding, padding);
        // Builds a new plain ViewGroup.LayoutParams that replaces any existing params, so
        // parent-specific settings such as margins are dropped.
        setLayoutParams(new ViewGroup.LayoutParams(info.getWidthPx(getContext()), info.getHeightPx(getContext())));
    }
}
