package com.tencent.mobileqq.activity;

import android.os.CountDownTimer;

/**
 * Counts SecretFileViewActivity's seconds above its last DEFAULT_TIME ones; when only those are
 * left, the pie takes over.
 */
class CountdownTimer extends CountDownTimer
{
	final SecretFileViewActivity activity;

	CountdownTimer(SecretFileViewActivity activity, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		this.activity.startTime = SecretFileViewActivity.DEFAULT_TIME + (millisUntilFinished + 999) / 1000;
	}

	@Override
	public void onFinish()
	{
		this.activity.startTime = SecretFileViewActivity.DEFAULT_TIME;
		this.activity.showProgress(SecretFileViewActivity.DEFAULT_TIME);
	}
}
