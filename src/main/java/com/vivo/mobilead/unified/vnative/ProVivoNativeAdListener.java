package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.callback.BaseAdListener;

/** Hears of a native ad load. */
public interface ProVivoNativeAdListener extends BaseAdListener {
}
