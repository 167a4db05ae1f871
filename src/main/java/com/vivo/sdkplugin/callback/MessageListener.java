package com.vivo.sdkplugin.callback;

/** Told the result code the service sent back for a command. */
public interface MessageListener {
    void onResult(int resultCode);
}
