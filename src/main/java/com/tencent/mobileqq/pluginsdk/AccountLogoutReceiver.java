package com.tencent.mobileqq.pluginsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Closes the plug-in screens that run inside a host screen (PluginActivity.sInstances) when the
 * account logs out ("mqq.intent.action.LOGOUT"). PluginActivity registers one for all of them.
 */
public class AccountLogoutReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !"mqq.intent.action.LOGOUT".equals(intent.getAction())) {
			return;
		}
		// A copy, since a finished screen leaves sInstances in its onDestroy.
		for (PluginActivity activity : new ArrayList<PluginActivity>(PluginActivity.sInstances)) {
			activity.finish();
		}
	}
}
