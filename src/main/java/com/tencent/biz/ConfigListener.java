package com.tencent.biz;

import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.data.AppShareID;

/** The asking app's share info, once the config server gives it, replaces the stored copy. */
public class ConfigListener extends ConfigObserver {
	final ShareActivity activity;

	public ConfigListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onGetAppShareId(boolean success, AppShareID appShareID) {
		if (success && appShareID != null) {
			activity.shareIdInfo = appShareID;
		}
	}
}
