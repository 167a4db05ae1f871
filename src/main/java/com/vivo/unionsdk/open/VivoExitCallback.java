/*
 * Told whether the user confirmed leaving the game or cancelled.
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
