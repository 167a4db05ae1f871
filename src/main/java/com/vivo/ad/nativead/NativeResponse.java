package com.vivo.ad.nativead;

import java.util.List;

import com.vivo.mobilead.unified.IBidding;

/** A loaded native ad: its texts, images and state, for the media app to lay out itself. */
public interface NativeResponse extends IBidding {
    String getTitle();

    String getDesc();

    String getIconUrl();

    List<String> getImgUrl();

    String getAdMarkUrl();

    int getAPPStatus();

    int getMaterialMode();
}
