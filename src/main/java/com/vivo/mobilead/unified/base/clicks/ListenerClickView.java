/*
 * A container built on InterstitialContainer that listens for its own clicks and turns each one
 * into an AdModel for an ADWidgetClickListener held in this class. The listener is set through
 * setOnADWidgetClickListener. The model carries the stored click coordinates, the fifth create
 * argument false, and the area and jump values NativeManager gives for the clicked view.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialContainer;

/**
 * 带点击监听点击区域
 */
public class ListenerClickView extends InterstitialContainer implements View.OnClickListener, S8View {
    private String firstText;
    private String secondText;
    private String thirdText;

    /**
     * Held here instead of inherited. It stays null until setOnADWidgetClickListener is called.
     */
    private ADWidgetClickListener clickListener;

    public ListenerClickView(Context context) {
        super(context);
        firstText = HexDecryptUtils.decrypt(new byte[]{-58}, 247);
        secondText = Base64DecryptUtils.decrypt(new byte[]{}, 80);
        thirdText = Base64DecryptUtils.decrypt(new byte[]{}, 2);
        // Registering itself is what routes taps on the container into onClick below. A later
        // setOnClickListener call from outside would replace this wiring.
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Default model, kept if the full build throws an Exception.
        AdModel model = new AdModel();
        try {
            // Here area is set before jump, the reverse of the jump views. Both come from
            // NativeManager for the clicked view.
            model = AdModel.create(clickRawX,
                    clickRawY,
                    clickX,
                    clickY,
                    false, ClickConfig.NORMAL)
                    .setArea(NativeManager.getInstance().getArea(v))
                    .setJump(NativeManager.getInstance().handlerJump(v));
        } catch (Exception e) {
            // fall back to the empty model
        }
        // Clicks that arrive before a listener is set build a model and are then ignored.
        if (clickListener != null) {
            clickListener.onClick(v, model);
        }
    }

    /**
     * Passing null stops delivery, since onClick checks for null on each click.
     */
    @Override
    public void setOnADWidgetClickListener(ADWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
