package com.vivo.mobilead.unified.base.widget.element;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.unified.base.widget.AdButtonBase;

/** The card's action button: shows the ad's call to action and hands a click's record to its listener. */
public class ActionButtonView extends AdButtonBase {

    private AdData adData;

    public ActionButtonView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setButtonText(String text, int state) {
        setText(text);
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
        if (adData != null) {
            setText(adData.getButtonText());
        }
    }

    /** The big card's button takes the larger text. */
    public void setBigCardMode(int mode) {
        setTextSize(mode == 1 ? 16 : 13);
    }

    /** Shows how many are left of the ad's limit. */
    public void onAdStateChanged(int limit, boolean finished) {
        setText(String.valueOf(limit));
    }

    /** Shows the bound ad's call to action. */
    public void setCommonActionText(int style) {
        if (adData != null) {
            setText(adData.getButtonText());
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view, AdModel.create(clickRawX, clickRawY, clickX, clickY, false, ClickConfig.NORMAL).setView(view));
        }
    }
}
