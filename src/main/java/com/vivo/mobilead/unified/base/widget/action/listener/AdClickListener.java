package com.vivo.mobilead.unified.base.widget.action.listener;

import android.view.View;

import com.vivo.mobilead.unified.base.widget.action.info.ClickInfo;

/** Hears a click on a part of an ad prompt: the view, the part's area code, where the click was and its click type. */
public interface AdClickListener {
    void onAdClick(View view, int area, ClickInfo clickInfo, int clickType);
}
