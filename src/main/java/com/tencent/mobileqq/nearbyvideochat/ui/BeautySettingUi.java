package com.tencent.mobileqq.nearbyvideochat.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.tencent.av.ui.ControlUIObserver;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;

/** The beauty panel of the call screen: a slider for the beauty level, kept per account. */
public class BeautySettingUi implements SeekBar.OnSeekBarChangeListener {
	final NearbyVideoAppInterface app;
	final AVActivity activity;
	final ViewGroup container;
	final ControlUIObserver observer;
	SeekBar seekBar;

	public BeautySettingUi(NearbyVideoAppInterface app, AVActivity activity, ViewGroup container, ControlUIObserver observer) {
		this.app = app;
		this.activity = activity;
		this.container = container;
		this.observer = observer;
	}

	public void init() {
		if (seekBar == null) {
			seekBar = new SeekBar(activity);
			seekBar.setMax(100);
			seekBar.setOnSeekBarChangeListener(this);
			container.addView(seekBar);
		}
		seekBar.setProgress(getBeautyValue());
	}

	int getBeautyValue() {
		return activity.getSharedPreferences("nearby_video_beauty", 0).getInt(app.getCurrentAccountUin(), 50);
	}

	/** Opens the panel; isFilterNeedReset puts the level back to the one kept. */
	public void show(boolean isFilterNeedReset) {
		if (isFilterNeedReset && seekBar != null)
			seekBar.setProgress(getBeautyValue());
		container.setVisibility(View.VISIBLE);
	}

	public void hide() {
		container.setVisibility(View.GONE);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (fromUser)
			activity.getSharedPreferences("nearby_video_beauty", 0).edit().putInt(app.getCurrentAccountUin(), progress).apply();
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
		if (seekBar != null) {
			seekBar.setOnSeekBarChangeListener(null);
			container.removeView(seekBar);
			seekBar = null;
		}
	}
}
