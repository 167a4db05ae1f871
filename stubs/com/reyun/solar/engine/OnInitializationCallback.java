// Stand-in for the Reyun SolarEngine SDK's init callback (not served on Maven Central).
package com.reyun.solar.engine;

public interface OnInitializationCallback {
    void onInitializationCompleted(int statusCode);
}
