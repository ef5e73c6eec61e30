/*
 * Estimates pitch and roll from the accelerometer alone, that is, from the direction of gravity;
 * azimuth cannot be derived this way. Each event computes the two angles and, after the first
 * event, smooths them against the previous result. They are then sent as a 4x4 matrix or, in mode
 * 1, as degrees.
 */
package com.tencent.mobileqq.armap.sensor.provider;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.tencent.mobileqq.armap.sensor.ARSensorManager;
import com.tencent.mobileqq.armap.sensor.SensorSmoother;
import com.tencent.mobileqq.armap.sensor.SensorUtil;

public class AccelProvider
  extends OrientationProvider2
{
  /**
   * False until the first event, which seeds smoothedAngles without smoothing.
   */
  boolean initialized = false;
  private float lastAzimuth = -1.0F;
  private float lastPitch = -1.0F;
  private float lastRoll = -1.0F;
  private float[] orientationAngles3;
  private float[] rotationMatrix;
  private float[] smoothedAngles;
  
  public AccelProvider(Context context, int mode, SensorManager manager, ARSensorManager.OnSensorChangeListener listener)
    throws OrientationProviderNotFound
  {
    super(context, mode, manager, listener);
    this.orientationAngles3 = new float[3];
    this.smoothedAngles = new float[3];
    this.rotationMatrix = new float[16];
    this.initialized = false;
    Sensor accelerometerSensor = manager.getDefaultSensor(1);
    if (accelerometerSensor == null) {
      throw new OrientationProviderNotFound(String.valueOf(1));
    }
    this.sensors.add(accelerometerSensor);
  }
  
  private void notifyOrientation(float azimuth, float pitch, float roll)
  {
    if (this.listener != null)
    {
      if (Math.abs(azimuth - this.lastAzimuth) > 1.0F)
      {
        this.lastAzimuth = azimuth;
        this.listener.updateAzimuth(azimuth);
      }
      if (Math.abs(pitch - this.lastPitch) > 1.0F)
      {
        this.lastPitch = pitch;
        this.listener.updatePitch(pitch);
      }
      if (Math.abs(roll - this.lastRoll) > 1.0F)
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
    if (event.sensor.getType() == 1)
    {
      System.arraycopy(event.values, 0, this.lastValues, 0, 3);
      float x = this.lastValues[0];
      float y = this.lastValues[1];
      float z = this.lastValues[2];
      // Example: a device lying flat gives x=0, y=0, z=9.81, so pitch = -atan2(0, 9.81) = 0 and
      // roll = atan2(0, 9.81) = 0. Held upright with y=9.81 and z=0, pitch = -π/2, which is -90
      // degrees.
      this.orientationAngles3[1] = (-(float)Math.atan2(y, z));
      this.orientationAngles3[2] = ((float)Math.atan2(-x, Math.sqrt(y * y + z * z)));
      if (this.initialized) {
        this.orientationAngles3 = SensorSmoother.smooth(this.orientationAngles3, this.smoothedAngles);
      }
      // Keeps this result as the reference for smoothing the next event.
      System.arraycopy(this.orientationAngles3, 0, this.smoothedAngles, 0, 3);
      this.initialized = true;
      SensorUtil.toMatrix4x4(SensorUtil.getRotationMatrixFromOrientation(this.orientationAngles3), this.rotationMatrix);
      if (this.orientationMode != 1)
      {
        super.updateOrientation(this.rotationMatrix);
        return;
      }
      // Azimuth is always passed as 0, so its difference from the starting lastAzimuth of -1 is
      // exactly 1, never above it, and updateAzimuth is never called; updateSensor still receives
      // 0.
      notifyOrientation(0.0F, (float)(this.orientationAngles3[1] * 180.0F / 3.141592653589793D),
          (float)(this.orientationAngles3[2] * 180.0F / 3.141592653589793D));
    }
  }
}
