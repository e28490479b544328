/*
 * Turns accelerometer readings into shake events: each reading is scaled to multiples of Earth
 * gravity, and its vector length is compared with the threshold. A strong reading that comes
 * within the interval of the last accepted one is dropped, so the subclass toggle fires at most
 * once per interval.
 */
package com.torritor.sy.sdk.core.fun.floatball.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：加速度超过重力的 {@link #SHAKE_THRESHOLD_GRAVITY} 倍视为一次摇动，两次触发至少间隔
 * {@link #SHAKE_INTERVAL_MS} 毫秒
 */
public abstract class SensorTurnListener implements SensorEventListener {
    public static final float SHAKE_THRESHOLD_GRAVITY = 2.5f;
    public static final long SHAKE_INTERVAL_MS = 1500;
    private long lastShakeTime;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        // A phone lying still reads about (0, 0, 9.81), which gives 1.0 g and never triggers; the
        // total must reach about 24.5 m/s².
        double gForce = Math.sqrt(x * x + y * y + z * z);
        if (gForce < SHAKE_THRESHOLD_GRAVITY) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastShakeTime < SHAKE_INTERVAL_MS) {
            return;
        }
        lastShakeTime = now;
        changeFloatBallVisibility();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 摇动一次时切换悬浮球的显示
     */
    public abstract void changeFloatBallVisibility();
}
