package com.vivo.mobilead.util;

/** Shows a dialog once its Activity is known to be alive. */
public interface DialogShowCallback {
    void show();
}
