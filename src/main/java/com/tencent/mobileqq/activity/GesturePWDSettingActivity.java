package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;

import unnamed.GestureSettingClickListener;
import unnamed.GestureSettingToggleListener;

/**
 * The gesture password settings of the current account (opened from the security settings, which
 * read the state again when it returns): the switch turns the lock on and off
 * (GestureSettingToggleListener), the two mode rows choose when it locks, and the other rows draw a
 * new pattern or open the guide (GestureSettingClickListener).
 */
public class GesturePWDSettingActivity extends BaseActivity
{
	public CompoundButton lockSwitch;
	public View modeBackgroundRow;
	public View modeScreenOffRow;
	public ImageView modeBackgroundCheck;
	public ImageView modeScreenOffCheck;
	public View createRow;
	public View guideRow;

	public static QQAppInterface _access$000(GesturePWDSettingActivity a) { return a.app; }
	public static QQAppInterface _access$100(GesturePWDSettingActivity a) { return a.app; }
	public static QQAppInterface _access$200(GesturePWDSettingActivity a) { return a.app; }

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_setting);
		lockSwitch = (CheckBox) findViewById(R.id.gesture_setting_switch);
		modeBackgroundRow = findViewById(R.id.gesture_setting_mode_background);
		modeScreenOffRow = findViewById(R.id.gesture_setting_mode_screen_off);
		modeBackgroundCheck = (ImageView) findViewById(R.id.gesture_setting_mode_background_check);
		modeScreenOffCheck = (ImageView) findViewById(R.id.gesture_setting_mode_screen_off_check);
		createRow = findViewById(R.id.gesture_setting_create);
		guideRow = findViewById(R.id.gesture_setting_guide);
		GestureSettingClickListener click = new GestureSettingClickListener(this);
		modeBackgroundRow.setOnClickListener(click);
		modeScreenOffRow.setOnClickListener(click);
		createRow.setOnClickListener(click);
		guideRow.setOnClickListener(click);
		boolean on = GesturePWDUtils.getGesturePWDState(this, app.getAccount()) == GesturePWDUtils.GESTURE_STATE_OPENED;
		lockSwitch.setChecked(on);
		lockSwitch.setOnCheckedChangeListener(new GestureSettingToggleListener(this));
		updateModeViews(on);
		refreshViews();
		return true;
	}

	/** The mode and pattern rows show only while the lock is on. */
	public void updateModeViews(boolean on)
	{
		int visibility = on ? View.VISIBLE : View.GONE;
		modeBackgroundRow.setVisibility(visibility);
		modeScreenOffRow.setVisibility(visibility);
		createRow.setVisibility(visibility);
	}

	/** Marks the stored mode. */
	public void refreshViews()
	{
		int mode = GesturePWDUtils.getGesturePWDMode(this, app.getAccount());
		modeBackgroundCheck.setVisibility(mode == GesturePWDUtils.GESTURE_MODE_BACKGROUND ? View.VISIBLE : View.INVISIBLE);
		modeScreenOffCheck.setVisibility(mode == GesturePWDUtils.GESTURE_MODE_SCREEN_OFF ? View.VISIBLE : View.INVISIBLE);
	}
}
