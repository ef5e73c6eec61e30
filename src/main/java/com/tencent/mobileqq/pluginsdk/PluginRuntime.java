package com.tencent.mobileqq.pluginsdk;

import android.os.Bundle;

import mqq.app.AppRuntime;

/**
 * Base of a plug-in app's runtime: the AppRuntime of the plug-in's module, told when the app goes
 * to and comes back from the background.
 */
public class PluginRuntime extends AppRuntime {
	@Override
	protected void onRunningBackground(Bundle bundle) {
		super.onRunningBackground(bundle);
		onRunningBackground();
	}

	/** The app went to the background. */
	protected void onRunningBackground() {
	}
}
