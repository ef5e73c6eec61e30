/*
 * Fuses gyroscope, accelerometer and magnetometer readings into one device orientation.
 * Accelerometer events, combined with the latest magnetic reading, give absolute but noisy angles.
 * Gyroscope events rotate a running matrix by the measured angular rate and then blend the result
 * with those absolute angles in fuseOrientation. The gyroscope path stays idle until the first
 * absolute angles exist, seeds its matrix from them once, and from then on each fused result
 * becomes the starting matrix for the next gyroscope step. Output goes to the listener as degree
 * angles in mode 1, or as a 4x4 matrix through the base class otherwise.
 */
package com.tencent.mobileqq.armap.sensor.provider;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.tencent.mobileqq.armap.sensor.ARSensorManager;
import com.tencent.mobileqq.armap.sensor.SensorUtil;

public class AccelMagnetGyroProvider
  extends OrientationProvider2
{
  /**
   * Latest raw accelerometer values, read by computeAccelMagRotation together with magneticField.
   */
  private float[] accelerometer;
  /**
   * Azimuth, pitch and roll in radians from accelerometer plus magnetometer; the fused angles are
   * pulled toward these.
   */
  private float[] accelMagOrientation;
  /**
   * Rotation for one gyroscope step as x, y, z, w; the array is reused from event to event.
   */
  private final float[] deltaQuaternion = new float[4];
  /**
   * Running 3x3 rotation: starts as identity, is seeded from the absolute angles, advanced by each
   * gyroscope step and then rebuilt from the fused angles.
   */
  private float[] fusedMatrix;
  /**
   * 4x4 form of fusedMatrix that is passed to updateOrientation.
   */
  private float[] glMatrix;
  private float[] gyroscope;
  /**
   * Set once a valid accelerometer/magnetometer matrix has been built; every gyroscope step waits
   * for it.
   */
  boolean hasAccelMagData = false;
  boolean hasMagneticData = false;
  /**
   * True after fusedMatrix has been seeded from accelMagOrientation.
   */
  boolean initialized = false;
  /**
   * Last values sent for each angle, in degrees; starting at -1 means a first reading is only sent
   * if it differs from -1 by more than 1.
   */
  private float lastAzimuth = -1.0F;
  private float lastPitch = -1.0F;
  private float lastRoll = -1.0F;
  /**
   * Nanosecond timestamp of the previous gyroscope event seen after hasAccelMagData was set; 0
   * means no step can be timed yet.
   */
  private long lastTimestamp;
  private float[] magneticField;
  /**
   * Angles in radians read from fusedMatrix after a gyroscope step, then overwritten with the
   * fused result.
   */
  private float[] orientation;
  private float[] rotationMatrix;
  /**
   * Output of the blend in fuseOrientation.
   */
  private float[] smoothedOrientation;
  
  public AccelMagnetGyroProvider(Context context, int mode, SensorManager manager, ARSensorManager.OnSensorChangeListener listener)
    throws OrientationProviderNotFound
  {
    super(context, mode, manager, listener);
    this.lastTimestamp = 0L;
    this.orientation = new float[3];
    this.smoothedOrientation = new float[3];
    this.magneticField = new float[3];
    this.accelerometer = new float[3];
    this.gyroscope = new float[3];
    this.rotationMatrix = new float[9];
    this.accelMagOrientation = new float[3];
    this.fusedMatrix = new float[9];
    this.glMatrix = new float[16];
    this.initialized = false;
    // Types 4, 1 and 2 are the Android gyroscope, accelerometer and magnetic field sensors;
    // construction fails unless all three exist.
    Sensor gyroscopeSensor = manager.getDefaultSensor(4);
    Sensor accelerometerSensor = manager.getDefaultSensor(1);
    Sensor magneticSensor = manager.getDefaultSensor(2);
    if ((gyroscopeSensor == null) || (accelerometerSensor == null) || (magneticSensor == null)) {
      throw new OrientationProviderNotFound("4,1,2");
    }
    this.sensors.add(gyroscopeSensor);
    this.sensors.add(accelerometerSensor);
    this.sensors.add(magneticSensor);
    // fusedMatrix must start as identity so that the one-time seeding multiply in
    // integrateGyroscope yields exactly the absolute matrix.
    resetOrientation();
  }
  
  private void computeAccelMagRotation()
  {
    // getRotationMatrix returns false when no matrix can be built from the two vectors; the
    // previous angles and flag then stay as they were.
    if (SensorManager.getRotationMatrix(this.rotationMatrix, null, this.accelerometer, this.magneticField))
    {
      SensorManager.getOrientation(this.rotationMatrix, this.accelMagOrientation);
      this.hasAccelMagData = true;
    }
  }
  
  // Complementary filter: mostly the gyroscope angles, slowly pulled toward the
  // accelerometer/magnetometer angles, with care for the -pi/pi wrap-around.
  private void fuseOrientation()
  {
    double wrap;
    // The gyroscope yaw is below -π/2 and the absolute yaw is positive, so the gyroscope value is
    // shifted up by 2π to put both on the same side before blending, and the result is brought
    // back into range. Example: gyroscope -3.0, absolute 3.0 gives -3.0+2π=3.2832, then
    // 0.998*3.2832+0.002*3.0≈3.2826, which is above π, so subtracting 2π gives about -3.0006.
    if ((this.orientation[0] < -1.5707963267948966D) && (this.accelMagOrientation[0] > 0.0D)) {
      this.smoothedOrientation[0] = ((float)(0.998F * (this.orientation[0] + 6.283185307179586D) + 0.0019999743F * this.accelMagOrientation[0]));
      if (this.smoothedOrientation[0] > 3.141592653589793D) {
        wrap = 6.283185307179586D;
      } else {
        wrap = 0.0D;
      }
      this.smoothedOrientation[0] = ((float)(this.smoothedOrientation[0] - wrap));
    } else if ((this.accelMagOrientation[0] < -1.5707963267948966D) && (this.orientation[0] > 0.0D)) {
      this.smoothedOrientation[0] = ((float)(0.998F * this.orientation[0] + 0.0019999743F * (this.accelMagOrientation[0] + 6.283185307179586D)));
      if (this.smoothedOrientation[0] > 3.141592653589793D) {
        wrap = 6.283185307179586D;
      } else {
        wrap = 0.0D;
      }
      this.smoothedOrientation[0] = ((float)(this.smoothedOrientation[0] - wrap));
    } else {
      // No seam lies between the two angles, so a plain weighted sum is used.
      this.smoothedOrientation[0] = (0.998F * this.orientation[0] + 0.0019999743F * this.accelMagOrientation[0]);
    }
    // Pitch goes through the same three cases.
    if ((this.orientation[1] < -1.5707963267948966D) && (this.accelMagOrientation[1] > 0.0D)) {
      this.smoothedOrientation[1] = ((float)(0.998F * (this.orientation[1] + 6.283185307179586D) + 0.0019999743F * this.accelMagOrientation[1]));
      if (this.smoothedOrientation[1] > 3.141592653589793D) {
        wrap = 6.283185307179586D;
      } else {
        wrap = 0.0D;
      }
      this.smoothedOrientation[1] = ((float)(this.smoothedOrientation[1] - wrap));
    } else if ((this.accelMagOrientation[1] < -1.5707963267948966D) && (this.orientation[1] > 0.0D)) {
      this.smoothedOrientation[1] = ((float)(0.998F * this.orientation[1] + 0.0019999743F * (this.accelMagOrientation[1] + 6.283185307179586D)));
      if (this.smoothedOrientation[1] > 3.141592653589793D) {
        wrap = 6.283185307179586D;
      } else {
        wrap = 0.0D;
      }
      this.smoothedOrientation[1] = ((float)(this.smoothedOrientation[1] - wrap));
    } else {
      this.smoothedOrientation[1] = (0.998F * this.orientation[1] + 0.0019999743F * this.accelMagOrientation[1]);
    }
    // Roll goes through the same three cases.
    if ((this.orientation[2] < -1.5707963267948966D) && (this.accelMagOrientation[2] > 0.0D))
    {
      double weightedGyro = 0.998F * (this.orientation[2] + 6.283185307179586D);
      this.smoothedOrientation[2] = ((float)(0.0019999743F * this.accelMagOrientation[2] + weightedGyro));
      if (this.smoothedOrientation[2] > 3.141592653589793D) {
        wrap = 6.283185307179586D;
      } else {
        wrap = 0.0D;
      }
      this.smoothedOrientation[2] = ((float)(this.smoothedOrientation[2] - wrap));
    }
    else if ((this.accelMagOrientation[2] < -1.5707963267948966D) && (this.orientation[2] > 0.0D))
    {
      double weightedGyro = 0.998F * this.orientation[2];
      this.smoothedOrientation[2] = ((float)(0.0019999743F * (this.accelMagOrientation[2] + 6.283185307179586D) + weightedGyro));
      if (this.smoothedOrientation[2] > 3.141592653589793D) {
        wrap = 6.283185307179586D;
      } else {
        wrap = 0.0D;
      }
      this.smoothedOrientation[2] = ((float)(this.smoothedOrientation[2] - wrap));
    }
    else
    {
      float weightedGyro = 0.998F * this.orientation[2];
      this.smoothedOrientation[2] = (this.accelMagOrientation[2] * 0.0019999743F + weightedGyro);
    }
    // Rebuilding fusedMatrix from the blended angles makes the next gyroscope step start from the
    // corrected orientation, so drift is pulled back on every event.
    this.fusedMatrix = SensorUtil.getRotationMatrixFromOrientation(this.smoothedOrientation);
    SensorUtil.toMatrix4x4(this.fusedMatrix, this.glMatrix);
    // In mode 1 integrateGyroscope reports degree angles itself instead.
    if (this.orientationMode != 1) {
      super.updateOrientation(this.glMatrix);
    }
    // orientation now holds the fused angles, which integrateGyroscope reports in mode 1.
    System.arraycopy(this.smoothedOrientation, 0, this.orientation, 0, 3);
  }
  
  private void integrateGyroscope(SensorEvent event)
  {
    // Gyroscope events that arrive before any absolute angles exist are dropped, and their
    // timestamps are not recorded.
    if (this.hasAccelMagData)
    {
      if (!this.initialized)
      {
        // Seeding happens once; fusedMatrix is identity here, so the product equals the matrix of
        // the absolute angles.
        float[] initialMatrix = SensorUtil.getRotationMatrixFromOrientation(this.accelMagOrientation);
        SensorManager.getOrientation(initialMatrix, new float[3]);
        this.fusedMatrix = SensorUtil.matrixMultiplication(this.fusedMatrix, initialMatrix);
        this.initialized = true;
      }
      // The first timed event only stores its timestamp below, because a step needs two
      // timestamps.
      if ((this.lastTimestamp != 0L) && (this.initialized))
      {
        // Timestamps are in nanoseconds; for example, events 20,000,000 ns apart give dT = 0.02 s.
        float dT = (event.timestamp - this.lastTimestamp) * 1.0E-9F;
        System.arraycopy(event.values, 0, this.gyroscope, 0, 3);
        float axisX = this.gyroscope[0];
        float axisY = this.gyroscope[1];
        float axisZ = this.gyroscope[2];
        // Angular speed is in rad/s. The axis is normalized only when the speed is above 1e-9, so
        // a zero rate leaves the axis at zero and the quaternion becomes (0,0,0,1), meaning no
        // rotation.
        float omegaMagnitude = (float)Math.sqrt(axisX * axisX + axisY * axisY + axisZ * axisZ);
        if (omegaMagnitude > 1.0E-9F)
        {
          axisX /= omegaMagnitude;
          axisY /= omegaMagnitude;
          axisZ /= omegaMagnitude;
        }
        // The rotation angle is speed times time; for example, 1 rad/s over 0.02 s gives 0.02 rad
        // and a half angle of 0.01.
        float thetaOverTwo = dT * omegaMagnitude / 2.0F;
        float sinThetaOverTwo = (float)Math.sin(thetaOverTwo);
        float cosThetaOverTwo = (float)Math.cos(thetaOverTwo);
        this.deltaQuaternion[0] = (axisX * sinThetaOverTwo);
        this.deltaQuaternion[1] = (axisY * sinThetaOverTwo);
        this.deltaQuaternion[2] = (axisZ * sinThetaOverTwo);
        this.deltaQuaternion[3] = cosThetaOverTwo;
        float[] deltaMatrix = new float[9];
        SensorUtil.getRotationMatrixFromQuaternion(deltaMatrix, this.deltaQuaternion);
        // Accumulates the step into the running matrix, then reads the angles back out before
        // blending.
        this.fusedMatrix = SensorUtil.matrixMultiplication(this.fusedMatrix, deltaMatrix);
        SensorManager.getOrientation(this.fusedMatrix, this.orientation);
        fuseOrientation();
        // Mode 1 reports degrees. Azimuth has getDeclination() added, and adding 360 then taking
        // %360 maps it into [0,360); for example, -0.5 rad with zero declination gives
        // -28.65+360=331.35. Pitch and roll are converted to degrees directly.
        if ((this.orientationMode == 1) && (this.listener != null))
        {
          notifyOrientation((float)(Math.toDegrees(this.orientation[0] + getDeclination()) + 360.0D) % 360.0F,
              (float)(this.orientation[1] * 180.0F / 3.141592653589793D),
              (float)(this.orientation[2] * 180.0F / 3.141592653589793D));
        }
      }
      // Recorded on the seeding event too, so the next event can be timed.
      this.lastTimestamp = event.timestamp;
    }
  }
  
  private void notifyAccelerometer(float x, float y, float z, long timestamp)
  {
    if (this.listener != null) {
      this.listener.updateAccelerometer(x, y, z, timestamp);
    }
  }
  
  private void notifyGyroscope(float x, float y, float z, long timestamp)
  {
    if (this.listener != null) {
      this.listener.updateGyroscope(x, y, z, timestamp);
    }
  }
  
  /**
   * Each angle goes through its own callback only when it moved more than 1 degree from the last
   * value sent, which limits the callback rate; updateSensor always receives all three.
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
  
  // Zero angles and identity rotation matrix
  void resetOrientation()
  {
    this.orientation[0] = 0.0F;
    this.orientation[1] = 0.0F;
    this.orientation[2] = 0.0F;
    this.fusedMatrix[0] = 1.0F;
    this.fusedMatrix[1] = 0.0F;
    this.fusedMatrix[2] = 0.0F;
    this.fusedMatrix[3] = 0.0F;
    this.fusedMatrix[4] = 1.0F;
    this.fusedMatrix[5] = 0.0F;
    this.fusedMatrix[6] = 0.0F;
    this.fusedMatrix[7] = 0.0F;
    this.fusedMatrix[8] = 1.0F;
  }
  
  @Override
  public void onSensorChanged(SensorEvent event)
  {
    // Gyroscope events are integrated first, then the raw rates are forwarded.
    if (event.sensor.getType() == 4)
    {
      integrateGyroscope(event);
      notifyGyroscope(event.values[0], event.values[1], event.values[2], event.timestamp);
      return;
    }
    if (event.sensor.getType() == 2)
    {
      // Magnetometer events only store the reading; the angles are recomputed on the next
      // accelerometer event.
      System.arraycopy(event.values, 0, this.magneticField, 0, 3);
      this.hasMagneticData = true;
      return;
    }
    if (event.sensor.getType() == 1)
    {
      System.arraycopy(event.values, 0, this.accelerometer, 0, 3);
      // The absolute angles are updated on each accelerometer event, using whatever magnetic
      // reading is current.
      computeAccelMagRotation();
      notifyAccelerometer(event.values[0], event.values[1], event.values[2], event.timestamp);
    }
  }
}
