package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mobileqq.R;

import mqq.observer.AccountObserver;

/**
 * Hears the answers to RegisterActivity's sign-up requests (phone number, SMS code, password).
 * A success moves the screen on (the password step's answer carries the new account); a failure
 * closes the progress dialog and says so, leaving the user on the step to try again. (Not
 * unnamed.RegisterAccountObserver, which belongs to another version of the screen.)
 */
public class RegisterAccountObserver extends AccountObserver
{
	final RegisterActivity activity;

	public RegisterAccountObserver(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(int type, boolean isSuccess, Bundle data)
	{
		if (isSuccess) {
			if (activity.currentStep == 4 && data != null) {
				RegisterActivity.access$002(activity, data.getString(KEY_VALUE));
			}
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.dismissProgressDialog();
			Toast.makeText(activity, R.string.register_request_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
