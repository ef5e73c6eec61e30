/*
 * Adds an output mode to the base provider and turns a rotation matrix from a subclass into
 * angles. updateOrientation loads the matrix into a Matrix4, has OrientationCalculator compute
 * three angles, and passes them to the listener in a form chosen by orientationMode.
 */
package com.tencent.mobileqq.armap.sensor.provider;

import android.content.Context;
import android.hardware.SensorManager;

import com.tencent.mobileqq.armap.sensor.ARSensorManager;
import com.tencent.mobileqq.armap.sensor.rotation.Matrix4;
import com.tencent.mobileqq.armap.sensor.rotation.OrientationCalculator;

public abstract class OrientationProvider2
  extends OrientationProvider
{
  protected OrientationCalculator calculator;
  protected Context context;
  public Matrix4 matrix = new Matrix4();
  /**
   * Mode 1 sends azimuth only; modes 0, 2 and 3 send remapped rotation angles, and mode 3 also
   * passes on the raw 16-float matrix.
   */
  public int orientationMode = 2;
  public float[] orientationAngles = new float[3];
  public float[] rotation = new float[3];
  
  public OrientationProvider2(Context context, int mode, SensorManager manager, ARSensorManager.OnSensorChangeListener listener)
  {
    super(manager, listener);
    this.orientationMode = mode;
    this.context = context;
    initCalculators(context);
  }
  
  private void initCalculators(Context context)
  {
    this.matrix = new Matrix4();
    this.calculator = new OrientationCalculator();
  }
  
  /**
   * Does nothing without a listener or with a null matrix; any other mode value returns right
   * after the angles are computed.
   */
  protected void updateOrientation(float[] matrixValues)
  {
    if (this.listener != null)
    {
      if (matrixValues == null) {
        return;
      }
      this.matrix.set(matrixValues);
      this.calculator.calculateOrientation(this.matrix, 0, this.orientationAngles);
      if (this.orientationMode == 1)
      {
        this.listener.updateAzimuth(this.orientationAngles[0]);
        return;
      }
      // The angles are reordered and two of them negated before being sent: angles (a, b, c)
      // become rotation (b, -a, -c).
      this.rotation[0] = this.orientationAngles[1];
      this.rotation[1] = (-this.orientationAngles[0]);
      this.rotation[2] = (-this.orientationAngles[2]);
      if (this.orientationMode == 0)
      {
        this.listener.updateRotation(this.rotation[0], this.rotation[1], this.rotation[2]);
        return;
      }
      if ((this.orientationMode != 2) && (this.orientationMode != 3)) {
        return;
      }
      this.listener.updateRotation(this.rotation[0], this.rotation[1], this.rotation[2]);
      // Only a 4x4 matrix is passed on raw; a 9-entry matrix gets the rotation update alone.
      if ((this.orientationMode == 3) && (matrixValues.length == 16)) {
        this.listener.onRotationUpdateOriginal(matrixValues);
      }
    }
  }
}
