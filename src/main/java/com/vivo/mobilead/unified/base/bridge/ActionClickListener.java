package com.vivo.mobilead.unified.base.bridge;

import android.view.View;

import com.vivo.mobilead.unified.base.widget.action.info.ClickInfo;

/** Hears which of a two-button prompt's buttons was clicked, where, and the kind of click. */
public interface ActionClickListener {
    void onLeftClick(View view, ClickInfo clickInfo, int clickType);

    void onRightClick(View view, ClickInfo clickInfo, int clickType);
}
