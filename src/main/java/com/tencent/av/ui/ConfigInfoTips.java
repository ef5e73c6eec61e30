package com.tencent.av.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * The tip of the call screen that the video configuration carries ("qav_config_tips": "tip"),
 * shown once when a call screen starts; nothing shows while no configuration gave one.
 */
public class ConfigInfoTips {
	final Activity activity;
	boolean started;

	public ConfigInfoTips(Activity activity) {
		this.activity = activity;
	}

	public void start() {
		if (started)
			return;
		started = true;
		SharedPreferences sp = activity.getSharedPreferences("qav_config_tips", Context.MODE_PRIVATE);
		String tip = sp.getString("tip", null);
		if (tip != null && !sp.getBoolean("shown", false)) {
			sp.edit().putBoolean("shown", true).apply();
			Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
		}
	}

	public void stop() {
		started = false;
	}
}
