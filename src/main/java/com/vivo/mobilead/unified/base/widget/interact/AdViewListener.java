package com.vivo.mobilead.unified.base.widget.interact;

import android.view.View;

/** Hears when a press on an ad's interaction view starts and ends, and when the interaction is over. */
public interface AdViewListener {
    void onPressStart(View view);

    void onPressEnd(View view);

    void onComplete();
}
