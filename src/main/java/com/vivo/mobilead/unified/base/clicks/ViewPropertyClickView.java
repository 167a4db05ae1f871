/*
 * A tracking view that reports each click as an AdModel, built with setters and not with create.
 * The model carries the recorded coordinates, the auto-click flag, the extra value and the clicked
 * view, plus that view's visible-alpha percentage and position and size from ViewPropertyUtil. The
 * model goes to the inherited click listener, if one is set.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdTrackView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

/**
 * 点击时附带视图属性的点击视图
 */
public class ViewPropertyClickView extends AdTrackView implements S9View {

    private String text1 = HexDecryptUtils.decrypt(new byte[]{-106}, 164);
    private String text2 = Base64DecryptUtils.decrypt(new byte[]{}, 102);
    private String text3 = Base64DecryptUtils.decrypt(new byte[]{}, 127);

    public ViewPropertyClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Each field is set one by one with autoClick true. No try is used, so an exception skips
        // the listener.
        AdModel model = new AdModel().setClickRawX(clickRawX).setClickRawY(clickRawY).setClickX(clickX)
                .setClickY(clickY).setAutoClick(true)
                .setExtra(((ClickConfig) null).extra).setView(view);

        // 视图属性
        model.visibleAlphaPercent = ViewPropertyUtil.getVisibleAlphaPercent(view);
        // Read at click time, so the values describe the view as it is when the click is reported.
        model.positionAndSize = ViewPropertyUtil.getPositionAndSize(view);
        // Text form of the same percentage, taken from the value stored just above, so the two
        // always match.
        model.visibleAlphaPercentText = String.valueOf(model.visibleAlphaPercent);
        // Points to the same object as positionAndSize, not a copy.
        model.reportPositionAndSize = model.positionAndSize;

        // The listener is read into a local once, so the null check and the call use the same
        // reference.
        ADWidgetClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClick(view, model);
        }
    }

}
