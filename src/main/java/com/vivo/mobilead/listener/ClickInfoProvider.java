package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.ViewClickInfo;

/** A view that records the touch behind its clicks for the click report. */
public interface ClickInfoProvider {
    ViewClickInfo getClickInfo();
}
