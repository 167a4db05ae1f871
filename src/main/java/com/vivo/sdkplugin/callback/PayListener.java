package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/** Told the order the service sent for the paid confirmation (null when none). */
public interface PayListener {
    void onPayInfo(VivoPayInfo payInfo);
}
