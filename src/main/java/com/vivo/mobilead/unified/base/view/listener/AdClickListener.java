package com.vivo.mobilead.unified.base.view.listener;

import android.view.View;

import com.vivo.mobilead.model.AdModel;

/** Hears a click on an ad (or on one of its views), with the click's record. */
public interface AdClickListener {
    void onClick(AdModel adModel);

    void onViewClick(View view, AdModel adModel);
}
