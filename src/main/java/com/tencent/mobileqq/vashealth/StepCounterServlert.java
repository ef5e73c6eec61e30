package com.tencent.mobileqq.vashealth;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;

import mqq.app.Servlet;

/**
 * "cmd_refresh_steps": reads the step counter sensor once and tells the request's observer today's
 * steps under "steps". Without the sensor the observer is told of a failure.
 */
public class StepCounterServlert extends Servlet
{
	public static final String KEY_STEPS = "steps";

	@Override
	public void service(final Intent intent)
	{
		if (!"cmd_refresh_steps".equals(intent.getStringExtra("msf_cmd_type"))) {
			return;
		}
		final SensorManager sm = (SensorManager) BaseApplicationImpl.getContext().getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		if (sensor == null) {
			notifyObserver(intent, 0, false, new Bundle(), null);
			return;
		}
		sm.registerListener(new SensorEventListener()
		{
			private boolean done;

			@Override
			public void onSensorChanged(SensorEvent event)
			{
				if (done) {
					return;
				}
				done = true;
				sm.unregisterListener(this);
				Bundle data = new Bundle();
				data.putInt(KEY_STEPS, SSOHttpUtils.onSensorSteps(event.values[0]));
				notifyObserver(intent, 0, true, data, null);
			}

			@Override
			public void onAccuracyChanged(Sensor s, int accuracy)
			{
			}
		}, sensor, SensorManager.SENSOR_DELAY_NORMAL, new Handler(Looper.getMainLooper()));
	}
}
