/*
 * Turns game rotation vector events into a rotation matrix and passes it to OrientationProvider2.
 * The sensor is added to the inherited sensors list, and every event overwrites the same 16-entry
 * matrix.
 */
package com.tencent.mobileqq.armap.sensor.provider;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Build;

import com.tencent.mobileqq.armap.sensor.ARSensorManager;
import com.tencent.mobileqq.armap.sensor.SensorUtil;

public class RotationGameVectorProvider
  extends OrientationProvider2
{
  private float[] rotationMatrix;
  
  public RotationGameVectorProvider(Context context, int mode, SensorManager manager, ARSensorManager.OnSensorChangeListener listener)
    throws OrientationProviderNotFound
  {
    super(context, mode, manager, listener);
    this.rotationMatrix = new float[16];
    Sensor gameRotationSensor = manager.getDefaultSensor(15);
    // Requires API 18 or later and a game rotation vector sensor; otherwise construction fails
    // with OrientationProviderNotFound.
    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) || (gameRotationSensor == null)) {
      throw new OrientationProviderNotFound(String.valueOf(15));
    }
    this.sensors.add(gameRotationSensor);
  }
  
  @Override
  public void onSensorChanged(SensorEvent event)
  {
    // Each event is read as a rotation vector, since this is the only sensor the provider adds.
    SensorUtil.getRotationMatrixFromVector(this.rotationMatrix, event);
    super.updateOrientation(this.rotationMatrix);
  }
}
