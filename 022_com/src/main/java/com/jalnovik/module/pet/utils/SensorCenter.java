/*
 * Counts today's steps from the hardware step counter and forwards light and accelerometer
 * readings to a Listener. The step counter reports a running total, so the total seen at the day's
 * first reading is kept as a baseline in mTodayFirstStep and persisted in SharedPreferences with
 * the time it was saved. Each counter event reports the total minus that baseline, and the
 * baseline is reset when the saved day is not today or the total drops below it. Callers construct
 * the object, call registerListener to start events and unRegisterListener to stop them.
 */
package com.jalnovik.module.pet.utils;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.format.DateUtils;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;

public class SensorCenter
  implements SensorEventListener
{
  /**
   * Sharing a name with the preferences file below; DAY and COUNTER are its two keys.
   */
  private static String TAG = "stepcounter";
  private static String PREFRENCES = "stepcounter";
  private static String DAY = "day";
  private static String COUNTER = "counter";
  private Listener mListener;
  private SensorManager mSensorManager;
  private Sensor mStepCount;
  private Sensor mStepDetector;
  private Sensor mLightSensor;
  private Sensor mAccelerometer;
  /**
   * Passed as a sampling period in microseconds, so accelerometer events are requested about every
   * 4 seconds.
   */
  private int SENSOR_RATE_SLOW = 4000000;
  private long mTodayFirstStep;
  /**
   * The initializer runs before the constructor body, so a true set by getFirstStep in the
   * constructor is kept.
   */
  private boolean mShouldUpdateFirstStep = false;

  public SensorCenter()
  {
    this.mSensorManager = ((SensorManager)WAEnvPolicy.g().getContext().getSystemService("sensor"));
    // getDefaultSensor returns null on a device without that sensor type.
    this.mStepCount = this.mSensorManager.getDefaultSensor(19);

    this.mStepDetector = this.mSensorManager.getDefaultSensor(18);
    this.mLightSensor = this.mSensorManager.getDefaultSensor(5);
    this.mAccelerometer = this.mSensorManager.getDefaultSensor(1);

    this.mTodayFirstStep = getFirstStep().longValue();
  }

  /**
   * The listener is stored before any registration, so events that arrive at once already have a
   * target; the step detector asks for the fastest rate, the step counter and light sensor the
   * normal rate.
   */
  public void registerListener(Listener listener) {
    this.mListener = listener;
    this.mSensorManager.registerListener(this, this.mStepDetector, 0);
    this.mSensorManager.registerListener(this, this.mStepCount, 3);
    this.mSensorManager.registerListener(this, this.mLightSensor, 3);
    this.mSensorManager.registerListener(this, this.mAccelerometer, this.SENSOR_RATE_SLOW);
  }
  public void unRegisterListener() {
    this.mSensorManager.unregisterListener(this);
  }

  @Override
  public void onSensorChanged(SensorEvent event)
  {
    int value;
    switch (event.sensor.getType())
    {
    case 19:
      // A total below the baseline, such as a counter restarted from zero, forces a new baseline.
      if (this.mTodayFirstStep > event.values[0])
        this.mShouldUpdateFirstStep = true;
      if (this.mShouldUpdateFirstStep) {
        this.mShouldUpdateFirstStep = false;
        // Example: baseline 1000 with a new total of 300 makes 300 the baseline, so the count is 0
        // and nothing is reported.
        this.mTodayFirstStep = (long)event.values[0];
        saveStepCounter(this.mTodayFirstStep);
      }
      // Example: baseline 1000 and total 1250 report 250 steps; a count of zero is not reported.
      long cout = (long)event.values[0] - this.mTodayFirstStep;
      if ((cout != 0L) && (this.mListener != null))
        this.mListener.onStepCounterChanged(cout);
      QZLog.d(TAG, "TYPE_STEP_COUNTER: , value = " + event.values[0] + ", cout = " + cout + ", sensor=" + event.sensor.toString());
      break;
    case 18:
      QZLog.d(TAG, "TYPE_STEP_DETECTOR:, value = " + event.values[0]);
      break;
    case 5:
      // Lux is divided by 10 and truncated, e.g. 347 lux gives level 34.
      value = (int)(event.values[0] / 10.0F);
      this.mListener.onLightChanged(value);
      QZLog.d(TAG, "TYPE_LIGHT: values = " + event.values[0]);
      break;
    case 1:
      // Only the x and y axes are forwarded, truncated to int; z is ignored.
      this.mListener.onAccelerometerChanged((int)event.values[0], (int)event.values[1]);
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
    QZLog.d(TAG, "onAccuracyChanged: ");
  }

  /**
   * Stores the current time with the counter so getFirstStep can tell whether the baseline belongs
   * to today; commit writes synchronously.
   */
  private void saveStepCounter(Long counter) {
    SharedPreferences sp = WAEnvPolicy.g().getContext().getSharedPreferences(PREFRENCES, 0);
    SharedPreferences.Editor editor = sp.edit();
    editor.putLong(DAY, System.currentTimeMillis());
    editor.putLong(COUNTER, counter.longValue());
    editor.commit();
  }

  /**
   * Returns the saved baseline if it was saved today; otherwise returns 0 and flags that the next
   * counter event must set a new baseline.
   */
  private Long getFirstStep() {
    long counter = 0L;
    SharedPreferences sp = WAEnvPolicy.g().getContext().getSharedPreferences(PREFRENCES, 0);
    if (DateUtils.isToday(sp.getLong(DAY, 0L)))
      counter = sp.getLong(COUNTER, 0L);
    else {
      this.mShouldUpdateFirstStep = true;
    }
    return Long.valueOf(counter);
  }

  /**
   * Receives the processed readings; each method is called from onSensorChanged.
   */
  static abstract interface Listener
  {
    public abstract void onAccelerometerChanged(int x, int y);

    public abstract void onLightChanged(int lightLevel);

    public abstract void onStepCounterChanged(long stepCount);
  }
}
