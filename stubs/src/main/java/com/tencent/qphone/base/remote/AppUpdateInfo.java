// Stands in for the messaging platform's record of an app upgrade on offer (part of its SDK, not of this build).
package com.tencent.qphone.base.remote;

/** An upgrade that the config service offers for an app, with the result code of the check. */
public class AppUpdateInfo {
	public int result;
	public String name;
	public int appId;
	public String description;
	public String url;
	public String version;
	public int upgradeType;

	public AppUpdateInfo(int result, String name, int appId, String description, String url, String version, int upgradeType) {
		this.result = result;
		this.name = name;
		this.appId = appId;
		this.description = description;
		this.url = url;
		this.version = version;
		this.upgradeType = upgradeType;
	}
}
