package com.vivo.mobilead.unified.base.bridge;

import android.view.View;

import com.vivo.mobilead.model.AdModel;

/** Hears a click on an ad view, with the click's record. */
public interface ADWidgetClickListener {
    void onClick(View view, AdModel model);
}
