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
    private long lastTimestamp;
    private double shakeX;
    private double shakeY;
    private double shakeZ;
    private double shakeLevel;
    private double shakeSpeed;
    private double shakeDistance;
    private double shakeAngle;
    private double maxValue;
    private double minValue;
    private double sum;
    private int count;
    private boolean shaking;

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
            shaking = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double total = Math.sqrt(x * x + y * y + z * z);
        double beyondGravity = total - SensorManager.GRAVITY_EARTH;
        double interval = lastTimestamp == 0 ? 0 : (event.timestamp - lastTimestamp) / 1e9;
        lastTimestamp = event.timestamp;
        maxValue = count == 0 ? beyondGravity : Math.max(maxValue, beyondGravity);
        minValue = count == 0 ? beyondGravity : Math.min(minValue, beyondGravity);
        sum += beyondGravity;
        count++;
        boolean wasShaking = shaking;
        shaking = beyondGravity > SHAKE_THRESHOLD;
        if (enabled && listener != null && shaking && !wasShaking) {
            shakeX = x;
            shakeY = y;
            shakeZ = z;
            shakeLevel = beyondGravity;
            shakeSpeed = beyondGravity * interval;
            shakeDistance = beyondGravity * interval * interval / 2;
            shakeAngle = total == 0 ? 0 : Math.toDegrees(Math.acos(z / total));
            listener.onShake();
        }
    }

    /** Nothing the shake reading does depends on the ad's source, so it is not kept. */
    public void setSourceId(String sourceId) {
    }

    /** The acceleration (m/s²) along each axis at the last shake. */
    public double getShakeX() {
        return shakeX;
    }

    public double getShakeY() {
        return shakeY;
    }

    public double getShakeZ() {
        return shakeZ;
    }

    /** The acceleration beyond gravity (m/s²) at the last shake. */
    public double getShakeLevel() {
        return shakeLevel;
    }

    /** The speed (m/s) and distance (m) that acceleration gives over the reading's interval. */
    public double getShakeSpeed() {
        return shakeSpeed;
    }

    public double getShakeDistance() {
        return shakeDistance;
    }

    /** The angle (degrees) between the acceleration at the last shake and the phone's z axis. */
    public double getShakeAngle() {
        return shakeAngle;
    }

    /** The largest, smallest and mean acceleration beyond gravity (m/s²) of the readings so far. */
    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getAverage() {
        return count == 0 ? 0 : sum / count;
    }

    /** The largest acceleration beyond gravity as a share of the shake threshold. */
    public double getRatio() {
        return maxValue / SHAKE_THRESHOLD;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
