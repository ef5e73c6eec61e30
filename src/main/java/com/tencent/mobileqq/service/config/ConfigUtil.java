package com.tencent.mobileqq.service.config;

import com.tencent.mobileqq.app.ConfigHandler;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * Requests to the config service that screens make without holding its handler.
 */
public class ConfigUtil {
	/** The id under which the app keeps its ConfigHandler. */
	private static final int CONFIG_HANDLER = 4;

	/**
	 * Asks for the share info (message tail, icon, links) of the app with this package name, for
	 * the account uin. The answer is told to the ConfigObservers (onGetAppShareId).
	 */
	public static void getShareAppIDInfo(QQAppInterface app, String uin, String pkgName) {
		if (app == null || pkgName == null || pkgName.length() == 0)
			return;
		ConfigHandler handler = (ConfigHandler) app.getBusinessHandler(CONFIG_HANDLER);
		if (handler != null)
			handler.getShareAppIdInfo(uin, pkgName);
	}
}
