package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;

import unnamed.NotifyPushLedToggleListener;
import unnamed.NotifyPushNoDisturbListener;
import unnamed.NotifyPushOptionToggleListener;
import unnamed.NotifyPushSoundSettingClickListener;
import unnamed.NotifyPushTroopAssistClickListener;
import unnamed.NotifyPushTroopToggleListener;

/**
 * The notification settings screen: rows to the sound and vibration settings and to the troop
 * message settings, and switches for troop message notices, the message text in notices, the LED
 * light and the night's quiet mode. The switches show the settings kept in the default preferences
 * (the account's under their key followed by its uin, the quiet mode under "no_disturb_mode"),
 * which the notices read, and store a change at once.
 */
public class NotifyPushSettingActivity extends BaseActivity
{
	/** The account whose settings these are; the switches' keys end with it. */
	public String uin = "";

	public static QQAppInterface _access$000(NotifyPushSettingActivity activity) { return activity.app; }
	public static QQAppInterface _access$100(NotifyPushSettingActivity activity) { return activity.app; }

	private static SharedPreferences prefs(Context context, String uin)
	{
		return context.getSharedPreferences("notify_push_" + uin, Context.MODE_PRIVATE);
	}

	/** Stores a notification setting of account uin. */
	public static void addValue(Context context, String uin, String key, int value)
	{
		prefs(context, uin).edit().putInt(key, value).commit();
	}

	/** A notification setting of account uin; -1 when it was never set. */
	public static int getValue(Context context, String uin, String key)
	{
		return prefs(context, uin).getInt(key, -1);
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		if (this.app != null && this.app.getCurrentAccountUin() != null) {
			this.uin = this.app.getCurrentAccountUin();
		}
		setContentView(R.layout.notifypushsetting);
		setTitle(R.string.notify_push_title);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		findViewById(R.id.notify_push_sound_row).setOnClickListener(new NotifyPushSoundSettingClickListener(this));
		findViewById(R.id.notify_push_troop_row).setOnClickListener(new NotifyPushTroopAssistClickListener(this));
		bind(R.id.notify_push_troop_switch, preferences.getBoolean(getString(R.string.notify_troop_msg_key) + this.uin, true),
				new NotifyPushTroopToggleListener(this, preferences));
		bind(R.id.notify_push_content_switch, preferences.getBoolean(getString(R.string.notify_msg_content_key) + this.uin, true),
				new NotifyPushOptionToggleListener(this, preferences));
		bind(R.id.notify_push_led_switch, preferences.getBoolean(getString(R.string.notify_led_key) + this.uin, true),
				new NotifyPushLedToggleListener(this, preferences));
		bind(R.id.notify_push_no_disturb_switch, preferences.getBoolean("no_disturb_mode", false),
				new NotifyPushNoDisturbListener(this, preferences));
		return true;
	}

	/** Shows a switch's stored state, then hands its changes to the listener that stores them. */
	private void bind(int id, boolean checked, CompoundButton.OnCheckedChangeListener listener)
	{
		CompoundButton button = (CompoundButton) findViewById(id);
		button.setChecked(checked);
		button.setOnCheckedChangeListener(listener);
	}
}
