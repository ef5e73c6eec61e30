/*
 * Derives device orientation from the accelerometer and the magnetometer. Each event smooths its
 * new reading, and once a magnetometer reading exists the two vectors give a rotation matrix.
 * Depending on the inherited mode, that matrix goes to the superclass or becomes azimuth, pitch
 * and roll in degrees for the listener, with small changes filtered out.
 */
package com.tencent.mobileqq.armap.sensor.provider;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.tencent.mobileqq.armap.sensor.ARSensorManager;
import com.tencent.mobileqq.armap.sensor.SensorSmoother;

public class AccelMagnetProvider
  extends OrientationProvider2
{
  private float[] accelerometer;
  /**
   * Set by the first magnetometer event; until then no rotation matrix is attempted.
   */
  boolean hasMagneticData = false;
  /**
   * These are the last angles sent to the listener, and each starts at -1.
   */
  private float lastAzimuth = -1.0F;
  private float lastPitch = -1.0F;
  private float lastRoll = -1.0F;
  private float[] magneticField;
  private float[] orientationAngles2;
  private float[] rotationMatrix;
  private float[] smoothedAccelerometer;
  private float[] smoothedMagneticField;
  
  public AccelMagnetProvider(Context context, int mode, SensorManager manager, ARSensorManager.OnSensorChangeListener listener)
    throws OrientationProviderNotFound
  {
    super(context, mode, manager, listener);
    this.magneticField = new float[3];
    this.accelerometer = new float[3];
    this.smoothedAccelerometer = new float[3];
    this.smoothedMagneticField = new float[3];
    this.rotationMatrix = new float[16];
    this.orientationAngles2 = new float[3];
    Sensor accelerometerSensor = manager.getDefaultSensor(1);
    Sensor magneticSensor = manager.getDefaultSensor(2);
    // Both sensors are required; if either is missing, construction fails with
    // OrientationProviderNotFound.
    if ((accelerometerSensor == null) || (magneticSensor == null))
    {
      throw new OrientationProviderNotFound("1,2");
    }
    this.sensors.add(accelerometerSensor);
    this.sensors.add(magneticSensor);
  }
  
  /**
   * Sends an angle only when it moves more than 2 degrees from the last sent value. For example,
   * if the last azimuth was 10, 11.5 is skipped, while 12.5 is sent and becomes the new reference;
   * updateSensor gets every reading.
   */
  private void notifyOrientation(float azimuth, float pitch, float roll)
  {
    if (this.listener != null)
    {
      if (Math.abs(azimuth - this.lastAzimuth) > 2.0F)
      {
        this.lastAzimuth = azimuth;
        this.listener.updateAzimuth(azimuth);
      }
      if (Math.abs(pitch - this.lastPitch) > 2.0F)
      {
        this.lastPitch = pitch;
        this.listener.updatePitch(pitch);
      }
      if (Math.abs(roll - this.lastRoll) > 2.0F)
      {
        this.lastRoll = roll;
        this.listener.updateRoll(roll);
      }
      this.listener.updateSensor(azimuth, pitch, roll);
    }
  }
  
  @Override
  public void onSensorChanged(SensorEvent event)
  {
    if (event.sensor.getType() == 2)
    {
      System.arraycopy(event.values, 0, this.magneticField, 0, 3);
      SensorSmoother.smooth(this.magneticField, this.smoothedMagneticField);
      // The smoothed reading is copied into the working buffer used for the rotation matrix,
      // while the smoothed buffer keeps the filter state for the next smooth call.
      System.arraycopy(this.smoothedMagneticField, 0, this.magneticField, 0, 3);
      this.hasMagneticData = true;
    }
    else if (event.sensor.getType() == 1)
    {
      System.arraycopy(event.values, 0, this.accelerometer, 0, 3);
      SensorSmoother.smooth(this.accelerometer, this.smoothedAccelerometer);
      System.arraycopy(this.smoothedAccelerometer, 0, this.accelerometer, 0, 3);
    }
    // getRotationMatrix returns false when it cannot build a matrix, for example while the
    // accelerometer buffer is still all zeros, and nothing is reported then.
    if ((this.hasMagneticData) && (SensorManager.getRotationMatrix(this.rotationMatrix, null, this.accelerometer, this.magneticField)))
    {
      SensorManager.getOrientation(this.rotationMatrix, this.orientationAngles2);
      // Only mode 1 reports angles here; other modes hand the matrix to the superclass.
      if (this.orientationMode != 1)
      {
        super.updateOrientation(this.rotationMatrix);
        return;
      }
      // Declination is added before converting to degrees, and then +360 and % 360 keep azimuth in
      // 0 to 360, so -0.5 rad (about -28.6 degrees) gives 331.4. Pitch and roll are only converted
      // to degrees.
      notifyOrientation((float)(Math.toDegrees(this.orientationAngles2[0] + getDeclination()) + 360.0D) % 360.0F,
          (float)(this.orientationAngles2[1] * 180.0F / 3.141592653589793D),
          (float)(this.orientationAngles2[2] * 180.0F / 3.141592653589793D));
    }
  }
}
