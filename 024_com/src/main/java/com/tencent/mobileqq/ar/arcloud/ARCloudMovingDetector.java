/*
 * Watches the device's default accelerometer through a MovingDetectorListener built with this
 * detector. start fetches the sensor manager, listener and sensor lazily and keeps them, so
 * repeated start and stop calls reuse them. The registered flag makes start a no-op until stop is
 * called. The public moving flag is the state this detector exposes.
 */
package com.tencent.mobileqq.ar.arcloud;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import unnamed.MovingDetectorListener;

public class ARCloudMovingDetector {

    public boolean moving;

    String tag = "ARCloudEngine";
    SensorEventListener listener = null;
    Sensor sensor = null;
    SensorManager sensorManager = null;
    /**
     * Set by start even when no sensor manager was found, so start does not retry until stop
     * clears it.
     */
    boolean registered = false;
    Context context = null;

    public ARCloudMovingDetector() {}

    public void start(Context context) {
        this.context = context;
        if (!registered) {
            if ((this.context != null) && (sensorManager == null)) {
                // The "sensor" service name is Android's SensorManager service.
                sensorManager = ((SensorManager) this.context.getSystemService("sensor"));
            }
            if (sensorManager != null) {
                if (listener == null) {
                    listener = new MovingDetectorListener(this);
                }
                if (sensor == null) {
                    // Type 1 is Android's accelerometer.
                    sensor = sensorManager.getDefaultSensor(1);
                }
                // Delay constant 3 is Android's normal sampling rate.
                sensorManager.registerListener(listener, sensor, 3);
            }
            registered = true;
        }
    }

    /**
     * Unregisters only when a registration was attempted and a manager exists. The flag is always
     * cleared, so the next start registers again.
     */
    void stop() {
        if ((registered) && (sensorManager != null)) {
            sensorManager.unregisterListener(listener);
        }
        registered = false;
    }
}
