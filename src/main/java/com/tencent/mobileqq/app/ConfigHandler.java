package com.tencent.mobileqq.app;

import android.content.Intent;

import com.tencent.mobileqq.activity.AboutActivity;
import com.tencent.mobileqq.activity.UpgradeActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The configuration business: the app's server-side configuration and its theme list. Each request
 * sends its command with the caller's arguments; the answer tells the ConfigObservers.
 */
public class ConfigHandler extends BusinessHandler {
	public ConfigHandler(QQAppInterface app) {
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return ConfigObserver.class;
	}

	public void getConfig() {
		request("ConfigService.ClientReq", ConfigObserver.TYPE_UPGRADE_CONFIG_RECEIVED_2);
	}

	public void getExtraConfig() {
		request("ConfigService.ClientReq", -1);
	}

	/** Asks for the configuration newer than the given version. */
	public void getOriginConfig(long version) {
		request("ConfigService.ClientReq", -1, version);
	}

	/** Asks for the chat background list newer than the given version; the answer tells onBgConfigVersion. */
	public void requestBgConfig(long version) {
		requestWithData("ConfigService.ClientReq", ConfigObserver.TYPE_BG_CONFIG_VERSION_2, Long.valueOf(version), "chat_bg", version);
	}

	/** Asks for the theme list of a resource package newer than the given version. */
	public void requestThemeConfig(String resPackageName, long version) {
		request("ConfigService.ClientReq", ConfigObserver.TYPE_GET_RESOURCE_RESP_2, resPackageName, version);
	}

	/** Asks for what the config service knows of the app that shares under this package name; the answer tells onGetAppShareId. */
	public void getShareAppIdInfo(String uin, String pkgName) {
		request("ConfigService.ClientReq", ConfigObserver.TYPE_GET_APP_SHARE_ID_2, uin, pkgName);
	}

	/** The urls of the configuration files being downloaded, so that one is not fetched twice at once. */
	public final Set<String> pendingDownloads = Collections.synchronizedSet(new HashSet<String>());

	/** A download of the url ended (whatever its outcome): it may be started again. */
	public static void clearPendingDownload(ConfigHandler handler, String url) {
		if (handler != null && url != null)
			handler.pendingDownloads.remove(url);
	}

	/** Opens the screen that offers the new version, from the about screen. */
	public static void startUpgrade(QQAppInterface app, AboutActivity activity) {
		if (activity == null)
			return;
		Intent intent = new Intent(activity, UpgradeActivity.class);
		if (app != null)
			intent.putExtra("uin", app.getCurrentAccountUin());
		activity.startActivity(intent);
	}
}
