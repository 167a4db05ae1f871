package com.vivo.mobilead.device;

/** Hears whether the device's OAID could be read. */
public interface IdCallback {
    void onFailed(Exception ex);

    void onSuccess(String oaid);
}
