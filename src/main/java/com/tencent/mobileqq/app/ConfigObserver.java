package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.AppShareID;
import protocol.KQQConfig.GetResourceRespInfo;
import protocol.KQQConfig.SDKUpgradeRes;

/**
 * Told the outcome of Config requests on the UI thread: onUpdate hands each type
 * to the matching onXxx method (the TYPE_ constants), whose bodies are empty for subclasses to fill.
 */
public class ConfigObserver implements BusinessObserver {
	// 1, 2, 3 and 6 are the types that the config downloaders (BackgroundConfigDownloader,
	// ThemeConfigDownloader, ConfigPathDownloader, OriginConfigDownloader) tell.
	public static final int TYPE_BG_CONFIG_VERSION_2 = 1;
	public static final int TYPE_GET_RESOURCE_RESP_2 = 2;
	public static final int TYPE_BG_CONFIG_UPDATED_2 = 3;
	public static final int TYPE_APP_SHARE_CHANGED_2 = 4;
	public static final int TYPE_APP_SHARE_ID_RESULT_2 = 5;
	public static final int TYPE_GET_RESOURCE_2 = 6;
	public static final int TYPE_GET_APP_SHARE_ID_2 = 7;
	public static final int TYPE_GET_SDK_UPGRADE_2 = 8;
	public static final int TYPE_UPGRADE_CONFIG_RECEIVED_2 = 9;
	public static final int TYPE_UPGRADE_INFO_2 = 10;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		Object[] args = data instanceof Object[] ? (Object[]) data : new Object[] { data };
		switch (type) {
		case TYPE_APP_SHARE_CHANGED_2:
			onAppShareChanged(isSuccess, (AppShareID) arg(args, 0, null));
			break;
		case TYPE_APP_SHARE_ID_RESULT_2:
			onAppShareIdResult(isSuccess, (AppShareID) arg(args, 0, null));
			break;
		case TYPE_BG_CONFIG_UPDATED_2:
			onBgConfigUpdated(isSuccess, (String) arg(args, 0, null));
			break;
		case TYPE_BG_CONFIG_VERSION_2:
			// the downloaded list's answer tells its version
			Object version = arg(args, 0, Long.valueOf(0L));
			onBgConfigVersion(isSuccess, version instanceof GetResourceRespInfo ? ((GetResourceRespInfo) version).uiNewVer : (Long) version);
			break;
		case TYPE_GET_APP_SHARE_ID_2:
			onGetAppShareId(isSuccess, (AppShareID) arg(args, 0, null));
			break;
		case TYPE_GET_RESOURCE_2:
			onGetResource(isSuccess, (GetResourceRespInfo) arg(args, 0, null));
			break;
		case TYPE_GET_RESOURCE_RESP_2:
			onGetResourceResp(isSuccess, (GetResourceRespInfo) arg(args, 0, null));
			break;
		case TYPE_GET_SDK_UPGRADE_2:
			onGetSdkUpgrade(isSuccess, (SDKUpgradeRes) arg(args, 0, null));
			break;
		case TYPE_UPGRADE_CONFIG_RECEIVED_2:
			onUpgradeConfigReceived(isSuccess, (SDKUpgradeRes) arg(args, 0, null));
			break;
		case TYPE_UPGRADE_INFO_2:
			onUpgradeInfo(isSuccess, (SDKUpgradeRes) arg(args, 0, null));
			break;
		default:
			break;
		}
	}

	private static Object arg(Object[] args, int i, Object dflt) {
		return i < args.length && args[i] != null ? args[i] : dflt;
	}

	protected void onAppShareChanged(boolean p0, AppShareID p1) {
	}

	protected void onAppShareIdResult(boolean p0, AppShareID p1) {
	}

	protected void onBgConfigUpdated(boolean p0, String p1) {
	}

	protected void onBgConfigVersion(boolean p0, long p1) {
	}

	protected void onGetAppShareId(boolean p0, AppShareID p1) {
	}

	protected void onGetResource(boolean p0, GetResourceRespInfo p1) {
	}

	protected void onGetResourceResp(boolean p0, GetResourceRespInfo p1) {
	}

	protected void onGetSdkUpgrade(boolean p0, SDKUpgradeRes p1) {
	}

	protected void onUpgradeConfigReceived(boolean p0, SDKUpgradeRes p1) {
	}

	protected void onUpgradeInfo(boolean p0, SDKUpgradeRes p1) {
	}
}
