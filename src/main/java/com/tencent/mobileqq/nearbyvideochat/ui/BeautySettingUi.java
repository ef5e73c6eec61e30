package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.av.ui.ControlUIObserver;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;

import unnamed.BeautyDrawableLoader;
import unnamed.BeautyGlobalLayoutListener;

/**
 * The beauty panel of the call screen: a slider for the beauty level, kept per account, whose thumb
 * shows the level's step and a tip over it the level.
 */
public class BeautySettingUi implements SeekBar.OnSeekBarChangeListener {
	final NearbyVideoAppInterface app;
	final AVActivity activity;
	final ViewGroup container;
	final ControlUIObserver observer;
	public SeekBar seekBar;
	public Resources resources;
	public Drawable thumb0;
	public Drawable thumb30;
	public Drawable thumb60;
	public Drawable thumb100;
	/** Set while the tip waits for the slider's first layout to be placed. */
	public boolean pendingLayout;
	TextView tipText;
	BeautyGlobalLayoutListener layoutListener;

	public BeautySettingUi(NearbyVideoAppInterface app, AVActivity activity, ViewGroup container, ControlUIObserver observer) {
		this.app = app;
		this.activity = activity;
		this.container = container;
		this.observer = observer;
	}

	public void init() {
		if (seekBar == null) {
			resources = activity.getResources();
			new BeautyDrawableLoader(this).run();
			seekBar = new SeekBar(activity);
			seekBar.setMax(100);
			seekBar.setOnSeekBarChangeListener(this);
			container.addView(seekBar);
			tipText = new TextView(activity);
			container.addView(tipText);
			layoutListener = new BeautyGlobalLayoutListener(this);
			container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
		seekBar.setProgress(getBeautyValue());
		updateThumb(seekBar.getProgress());
		pendingLayout = true;
	}

	/** The thumb of the level's step: 0, up to 30, up to 60, above. */
	void updateThumb(int progress) {
		Drawable thumb = progress == 0 ? thumb0 : progress <= 30 ? thumb30 : progress <= 60 ? thumb60 : thumb100;
		if (thumb != null)
			seekBar.setThumb(thumb);
	}

	/** Puts the level's tip over the slider's thumb. */
	public void updateTipPosition(int progress) {
		if (tipText == null || seekBar == null)
			return;
		tipText.setText(String.valueOf(progress));
		int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
		tipText.setX(seekBar.getX() + seekBar.getPaddingLeft() + track * progress / seekBar.getMax() - tipText.getWidth() / 2f);
	}

	int getBeautyValue() {
		return activity.getSharedPreferences("nearby_video_beauty", Context.MODE_PRIVATE).getInt(app.getCurrentAccountUin(), 50);
	}

	/** Opens the panel; isFilterNeedReset puts the level back to the one kept. */
	public void show(boolean isFilterNeedReset) {
		if (isFilterNeedReset && seekBar != null)
			seekBar.setProgress(getBeautyValue());
		pendingLayout = true;
		container.setVisibility(View.VISIBLE);
	}

	public void hide() {
		container.setVisibility(View.GONE);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (fromUser)
			activity.getSharedPreferences("nearby_video_beauty", Context.MODE_PRIVATE).edit().putInt(app.getCurrentAccountUin(), progress).apply();
		updateThumb(progress);
		updateTipPosition(progress);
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
			container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			container.removeView(seekBar);
			container.removeView(tipText);
			seekBar = null;
		}
	}
}
