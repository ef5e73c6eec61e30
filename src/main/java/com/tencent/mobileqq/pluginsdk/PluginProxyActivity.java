package com.tencent.mobileqq.pluginsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * Opens a plug-in app's screen. Every plug-in class is built into this app, so the screen named by
 * the PARAM_LAUNCH_ACTIVITY extra is started by class name in this process with the extras this
 * activity was given; a result it sets goes back to whoever started this one.
 */
public class PluginProxyActivity extends Activity {
	private static final String TAG = "PluginProxyActivity";

	public static final String PARAM_PLUGIN_NAME = "pluginsdk_pluginName";
	public static final String PARAM_PLUGIN_LOCATION = "pluginsdk_pluginLocation";
	public static final String PARAM_PLUGIN_PATH = "pluginsdk_pluginpath";
	public static final String PARAM_LAUNCH_ACTIVITY = "pluginsdk_launchActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent from = getIntent();
		String className = from == null ? null : from.getStringExtra(PARAM_LAUNCH_ACTIVITY);
		if (TextUtils.isEmpty(className)) {
			Log.w(TAG, "no plug-in activity named");
			finish();
			return;
		}
		Intent target = new Intent(from);
		target.setClassName(this, className);
		// Drops the flags meant for this proxy (e.g. a new task from a service) and lets the result
		// of the plug-in screen go to this proxy's caller.
		target.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		try {
			startActivity(target);
		} catch (RuntimeException e) {
			Log.e(TAG, "cannot open plug-in activity " + className, e);
		}
		finish();
	}
}
