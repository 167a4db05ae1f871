package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.NetworkUtils;

/** The media app's video policy for native ads: 0 = autoplay on Wi-Fi only, 1 = always, else never. */
public class NativeVideoManager {
    private static final NativeVideoManager instance = new NativeVideoManager();
    private int videoPolicy;

    public static NativeVideoManager getInstance() {
        return instance;
    }

    public void setVideoPolicy(int videoPolicy) {
        this.videoPolicy = videoPolicy;
    }

    public boolean isAutoPlayEnabled() {
        if (videoPolicy == 0) {
            return NetworkUtils.getNetworkType(GalbeTecHelper.from().getContext()) == NetworkUtils.TYPE_WIFI;
        }
        return videoPolicy == 1;
    }
}
