package com.vivo.ad.dialog;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

import org.json.JSONObject;

/** The base frame of the dialog views. */
public class AdBaseView extends FrameLayout {
    public AdBaseView(Context context) {
        super(context);
    }

    /** Hands clicks on the view's action button to the listener; a view with a button overrides it. */
    public void setBtnClick(ADWidgetClickListener listener) {
    }

    public void setScene(int scene) {
    }

    /** The action button's view info for the click report; none here. */
    public JSONObject getBtnCompntInfo() {
        return null;
    }
}
