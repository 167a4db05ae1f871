package com.vivo.mobilead.bridge;

/** What the ad plug-in offers its host. Written by issue 10 with the listener its plug-in update task calls. */
public interface PluginInterface {

    /** Told the plug-in information the update server sent, or why there is none. */
    interface OnPluginUpdateListener {
        void onSuccess(String result);

        void onFailure(String failReason, int code);
    }
}
