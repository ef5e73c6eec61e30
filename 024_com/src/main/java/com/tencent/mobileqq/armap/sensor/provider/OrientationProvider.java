/*
 * Base class for the providers. It keeps the list of sensors that a subclass fills in its
 * constructor and the listener that receives results, and it registers or unregisters this object
 * for each sensor in that list. Subclasses implement onSensorChanged. getDeclination supplies a
 * magnetic declination correction when a location is held, and 0 otherwise.
 */
package com.tencent.mobileqq.armap.sensor.provider;

import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.mobileqq.armap.sensor.ARSensorManager;

import java.util.ArrayList;
import java.util.List;

public abstract class OrientationProvider
  implements SensorEventListener
{
  private float altitude = -1.0F;
  private boolean hasLocation;
  private float latitude = -1.0F;
  protected ARSensorManager.OnSensorChangeListener listener;
  /**
   * Scratch copy of the latest three event values, for use by subclasses.
   */
  protected float[] lastValues = new float[3];
  private float longitude = -1.0F;
  protected List<Sensor> sensors = new ArrayList();
  protected SensorManager sensorManager;
  
  public OrientationProvider(SensorManager sensorManager, ARSensorManager.OnSensorChangeListener listener)
  {
    this.sensorManager = sensorManager;
    this.listener = listener;
  }
  
  private GeomagneticField createGeomagneticField()
  {
    if (this.hasLocation) {
      // The field model is evaluated at the current time.
      return new GeomagneticField(this.latitude, this.longitude, this.altitude, System.currentTimeMillis());
    }
    return null;
  }
  
  protected float getDeclination()
  {
    GeomagneticField field = createGeomagneticField();
    if (field != null) {
      return field.getDeclination();
    }
    return 0.0F;
  }
  
  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {}
  
  public void startListening()
  {
    for (Sensor sensor : this.sensors)
    {
      // Rate 1 is SensorManager.SENSOR_DELAY_GAME.
      this.sensorManager.registerListener(this, sensor, 1);
    }
  }
  
  public void startListeningWithRate(int rate)
  {
    for (Sensor sensor : this.sensors)
    {
      this.sensorManager.registerListener(this, sensor, rate);
    }
  }
  
  public void stopListening()
  {
    for (Sensor sensor : this.sensors)
    {
      this.sensorManager.unregisterListener(this, sensor);
    }
  }
}
