package com.vivo.ad.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdData;

import ad.util.ContextUtils;

/** The app ad's line of name, version and developer; a tap opens the ad's detail sheet. */
public class AdTagView extends TextView implements View.OnClickListener {

    private AdData adData;
    private String source;

    public AdTagView(Context context) {
        super(context);
        setTextSize(11);
        setOnClickListener(this);
    }

    public void bindData(AdData adData, String source) {
        this.adData = adData;
        this.source = source;
        if (adData != null && adData.getPolicy() != null) {
            setText(adData.getPolicy().getAppName() + " " + adData.getPolicy().getAppVersion() + " "
                    + adData.getPolicy().getDeveloperName());
        }
    }

    @Override
    public void onClick(View view) {
        Activity activity = ContextUtils.findActivity(getContext());
        if (activity != null && adData != null) {
            new AdDetailDialog(activity, adData, source).showAtTab(2);
        }
    }
}
