package com.vivo.mobilead.unified.base.bridge;

/** Told when an ad view has been shown (attached and visible). */
public interface ExposureListener {
    void onExposed();
}
