package com.melretra.qq.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts down after a verification code was asked for: the button waits, showing the seconds left, then offers its text again. */
public class VerifyCodeCountDown extends CountDownTimer {
	private final TextView button;
	private final int textRes;

	public VerifyCodeCountDown(long millisInFuture, long countDownInterval, TextView button, int textRes) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		this.textRes = textRes;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setText((millisUntilFinished / 1000) + "s");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(textRes);
	}
}
