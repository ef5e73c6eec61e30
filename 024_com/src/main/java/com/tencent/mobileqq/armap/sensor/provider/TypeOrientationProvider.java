/*
 * Uses the orientation sensor (type 3), whose events already carry azimuth, pitch and roll in
 * degrees. In mode 1 those degrees go straight to the listener, subject to change thresholds. In
 * other modes they are converted to radians, built into a 4x4 matrix and dispatched by the base
 * class.
 */
package com.tencent.mobileqq.armap.sensor.provider;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.tencent.mobileqq.armap.sensor.ARSensorManager;
import com.tencent.mobileqq.armap.sensor.SensorUtil;

public class TypeOrientationProvider
  extends OrientationProvider2
{
  float[] angleRadians = new float[3];
  private float lastAzimuth = -1.0F;
  private float lastPitch = -1.0F;
  private float lastRoll = -1.0F;
  private float[] rotationMatrix;
  
  public TypeOrientationProvider(Context context, int mode, SensorManager manager, ARSensorManager.OnSensorChangeListener listener)
    throws OrientationProviderNotFound
  {
    super(context, mode, manager, listener);
    this.rotationMatrix = new float[16];
    // Construction fails if the device lacks this sensor.
    if (manager.getDefaultSensor(3) == null) {
      throw new OrientationProviderNotFound(String.valueOf(3));
    }
    this.sensors.add(manager.getDefaultSensor(3));
  }
  
  /**
   * Per-angle callbacks fire only on changes of more than 1 degree from the last value sent;
   * updateSensor receives every reading.
   */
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
    if (event.sensor.getType() == 3)
    {
      System.arraycopy(event.values, 0, this.lastValues, 0, 3);
      if (this.orientationMode != 1)
      {
        // Converted to radians, the unit the other providers also pass to
        // getRotationMatrixFromOrientation.
        this.angleRadians[0] = ((float)Math.toRadians(this.lastValues[0]));
        this.angleRadians[1] = ((float)Math.toRadians(this.lastValues[1]));
        this.angleRadians[2] = ((float)Math.toRadians(this.lastValues[2]));
        SensorUtil.toMatrix4x4(SensorUtil.getRotationMatrixFromOrientation(this.angleRadians), this.rotationMatrix);
        super.updateOrientation(this.rotationMatrix);
        return;
      }
      // Mode 1 forwards the sensor's degrees unchanged, with no declination added.
      notifyOrientation(this.lastValues[0], this.lastValues[1], this.lastValues[2]);
    }
  }
}
