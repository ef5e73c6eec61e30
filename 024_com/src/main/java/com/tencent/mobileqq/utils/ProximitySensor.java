/*
 * Watches the device proximity sensor through a ProximitySensorEventListener built around this
 * object, which reaches the private state through the static accessors. start registers for
 * updates and caps the reported range; stop unregisters and drops the callback.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import unnamed.ProximitySensorEventListener;

public class ProximitySensor
{
  private boolean near;
  private Context context;
  private SensorManager sensorManager;
  private Sensor sensor;
  private float maxRange;
  private ProximityChangeListener changeListener;
  SensorEventListener listener = new ProximitySensorEventListener(this);

  public interface ProximityChangeListener
  {
    public abstract void onProximityChanged(float paramFloat);
  }

  // Accessors used by the sensor event listener.
  public static ProximityChangeListener getChangeListener(ProximitySensor sensor)
  {
    return sensor.changeListener;
  }

  public static float getMaxRange(ProximitySensor sensor)
  {
    return sensor.maxRange;
  }

  public static boolean setNear(ProximitySensor sensor, boolean near)
  {
    sensor.near = near;
    return near;
  }

  public boolean isNear()
  {
    return this.near;
  }

  public ProximitySensor(Context paramContext, ProximityChangeListener listener)
  {
    this.changeListener = listener;
    this.context = paramContext;
  }

  public void start()
  {
    // near starts false on every start, before any reading arrives.
    this.near = false;
    this.sensorManager = ((SensorManager)this.context.getSystemService("sensor"));
    // Type 8 is Sensor.TYPE_PROXIMITY; without one, maxRange keeps its old value and nothing is
    // registered.
    this.sensor = this.sensorManager.getDefaultSensor(8);
    if (this.sensor != null)
    {
      this.maxRange = this.sensor.getMaximumRange();
      // A sensor reporting a range of 100 is treated as 10.
      if (this.maxRange > 10.0F)
      {
        this.maxRange = 10.0F;
		
      }
      // Rate 2 is SensorManager.SENSOR_DELAY_UI.
      this.sensorManager.registerListener(this.listener, this.sensor, 2);
    }
  }

  public void stop()
  {
    // Cleared here, so getChangeListener returns null from then on, even after a later start on
    // this object.
    this.changeListener = null;
    if (this.sensorManager != null)
    {
      this.sensorManager.unregisterListener(this.listener);
      this.sensorManager = null;
    }
    this.sensor = null;
  }
}
