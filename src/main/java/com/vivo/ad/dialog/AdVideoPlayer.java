package com.vivo.ad.dialog;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.vivo.ad.model.AdLayoutConfig;

/**
 * Watches the accelerometer while started and enabled, and tells its listener when the phone is shaken
 * harder than the threshold (acceleration beyond gravity, in m/s²).
 */
public class AdVideoPlayer implements SensorEventListener {
    static final float SHAKE_THRESHOLD = 12f;

    private final SensorManager sensorManager;
    private AdVideoController listener;
    private AdLayoutConfig layoutConfig;
    private int adType;
    private boolean enabled = true;
    private boolean started;

    public AdVideoPlayer(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setListener(AdVideoController listener) {
        this.listener = listener;
    }

    public void setLayoutConfig(AdLayoutConfig layoutConfig) {
        this.layoutConfig = layoutConfig;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void startShake() {
        if (!started && sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            started = sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stopShake() {
        if (started) {
            sensorManager.unregisterListener(this);
            started = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double beyondGravity = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (enabled && listener != null && beyondGravity > SHAKE_THRESHOLD) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
