package com.vivo.mobilead.unified.base.bridge;

import android.view.View;

import com.vivo.mobilead.model.AdModel;

/** Clicks of a reward layer handed to the page that shows it. */
public interface AdActionListener {
    /** The layer's action button; clickType 3 once the video has played to its end, else 0. */
    void onButtonClick(View view, AdModel model, int clickType);

    /** Any other area of the layer; area names which one. */
    void onAreaClick(View view, AdModel model, int area);

    /** The layer's close button. */
    void onCloseClick();
}
