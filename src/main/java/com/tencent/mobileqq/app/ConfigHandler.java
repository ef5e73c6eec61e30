package com.tencent.mobileqq.app;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mobileqq.activity.AboutActivity;
import com.tencent.mobileqq.activity.UpgradeActivity;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import protocol.KQQConfig.GetResourceRespInfo;
import unnamed.BackgroundConfigDownloader;
import unnamed.ConfigFileDownloader;
import unnamed.ConfigPathDownloader;
import unnamed.OriginConfigDownloader;
import unnamed.ThemeConfigDownloader;

/**
 * The configuration business: the app's server-side configuration and its theme list. Each request
 * sends its command with the caller's arguments; the answer tells the ConfigObservers. An answer
 * that names a file to fetch (its address) has it downloaded on a thread of its own, which tells
 * the observers when it ends: the chat background list, the theme list, the configuration of
 * getOriginConfig, the extra configuration's file, and a chat background that the background
 * list's answer names.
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

	/** Where the extra configuration's file is kept, under the app's files. */
	public static final String EXTRA_CONFIG_FILE = "extra_config.xml";

	@Override
	public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data) {
		Runnable download = null;
		if (req != null && res != null && res.isSuccess())
			download = downloaderFor(req, data);
		if (download == null) {
			super.onReceive(req, res, data);
			return;
		}
		new Thread(download, "ConfigDownload").start();
	}

	/** The download of the file that a successful answer names, or null when it names none. */
	private Runnable downloaderFor(ToServiceMsg req, Object data) {
		int type = req.extraData.getInt(KEY_NOTIFY_TYPE, -1);
		Object[] args = (Object[]) req.attributes.get(KEY_ARGS);
		if (type == ConfigObserver.TYPE_BG_CONFIG_VERSION_2 && data instanceof String && !TextUtils.isEmpty((String) data)) {
			// one background that the list names: fetched once at a time to its place
			String url = (String) data;
			if (!this.pendingDownloads.add(url))
				return null;
			return new ConfigPathDownloader(this, AppConstants.PATH_SYSTEM_BACKGROUND_RESOURCE + Uri.parse(url).getLastPathSegment(), url);
		}
		if (!(data instanceof GetResourceRespInfo) || TextUtils.isEmpty(((GetResourceRespInfo) data).strResURL_big))
			return null;
		GetResourceRespInfo info = (GetResourceRespInfo) data;
		String url = info.strResURL_big;
		if (type == ConfigObserver.TYPE_BG_CONFIG_VERSION_2)
			return new BackgroundConfigDownloader(this, url, info);
		if (type == ConfigObserver.TYPE_GET_RESOURCE_RESP_2)
			return new ThemeConfigDownloader(this, url, info);
		if (type < 0 && args != null && args.length == 1 && args[0] instanceof Long)
			return new OriginConfigDownloader(this, url, info);
		if (type < 0 && (args == null || args.length == 0) && this.app != null)
			return new ConfigFileDownloader(this, url, new File(this.app.getApplication().getFilesDir(), EXTRA_CONFIG_FILE));
		return null;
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
