package com.vivo.ad.dialog;

import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;

/** Hears clicks on an end card: on its action button and on the rest of the card, with the click's record and where it was. */
public interface BtnClickListener {
    void onButtonClick(View view, AdData adData, AdModel model, int area);

    void onAdClick(View view, AdData adData, AdModel model, int area);
}
