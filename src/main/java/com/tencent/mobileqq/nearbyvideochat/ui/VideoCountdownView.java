package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.nearbyvideochat.R;

/** The countdown of a time-limited chat: the seconds left, and a bar of the time used. */
public class VideoCountdownView extends RelativeLayout {
	final TextView tickText;
	final ProgressBar progress;
	final AlphaAnimation bgAnim = new AlphaAnimation(1f, 0.5f);

	public VideoCountdownView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.qb_nearby_video_countdown, this);
		tickText = (TextView) findViewById(R.id.tick_text);
		progress = (ProgressBar) findViewById(R.id.tick_progress);
		tickText.setTextColor(Color.WHITE);
		bgAnim.setDuration(1000);
		bgAnim.setRepeatMode(Animation.REVERSE);
		bgAnim.setRepeatCount(Animation.INFINITE);
	}

	/** Shows time seconds left of max. */
	public void updateCountdown(int max, int time) {
		tickText.setText(String.valueOf(time));
		progress.setMax(max);
		progress.setProgress(max - time);
	}

	/** Pulses the countdown while the chat runs. */
	public void startBgAnim() {
		findViewById(R.id.tick_container).startAnimation(bgAnim);
	}

	public void stopBgAnim() {
		findViewById(R.id.tick_container).clearAnimation();
	}
}
