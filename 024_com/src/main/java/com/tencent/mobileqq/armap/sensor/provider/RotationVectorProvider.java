/*
 * Converts rotation vector events into a rotation matrix for OrientationProvider2. The sensor is
 * added to the inherited sensors list, and each event refills one reused 16-entry matrix.
 */
package com.tencent.mobileqq.armap.sensor.provider;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Build;

import com.tencent.mobileqq.armap.sensor.ARSensorManager;
import com.tencent.mobileqq.armap.sensor.SensorUtil;

public class RotationVectorProvider
  extends OrientationProvider2
{
  private float[] rotationMatrix;
  
  public RotationVectorProvider(Context context, int mode, SensorManager manager, ARSensorManager.OnSensorChangeListener listener)
    throws OrientationProviderNotFound
  {
    super(context, mode, manager, listener);
    this.rotationMatrix = new float[16];
    Sensor rotationSensor = manager.getDefaultSensor(11);
    // Requires API 9 or later and a rotation vector sensor; otherwise construction fails with
    // OrientationProviderNotFound.
    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) || (rotationSensor == null)) {
      throw new OrientationProviderNotFound(String.valueOf(3));
    }
    this.sensors.add(rotationSensor);
  }
  
  @Override
  public void onSensorChanged(SensorEvent event)
  {
    // Each event is read as a rotation vector, since this is the only sensor the provider adds.
    SensorUtil.getRotationMatrixFromVector(this.rotationMatrix, event);
    super.updateOrientation(this.rotationMatrix);
  }
}
