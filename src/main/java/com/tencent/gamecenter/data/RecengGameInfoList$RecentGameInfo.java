package com.tencent.gamecenter.data;

import com.tencent.mobileqq.utils.PackageUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One game of a recently-played list: what the server says of it (names, icon, level and points,
 * the texts to show) and, on this device, whether it is installed and how far its download is.
 */
public class RecengGameInfoList$RecentGameInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String appId = "";
	private String appName = "";
	private String iconUrl = "";
	private String iconMd5 = "";
	private String packageName = "";
	private String appUrl = "";
	private String level = "";
	private String points = "";
	private String pointsFlag = "";
	private String installStr = "";
	private String uninstallStr = "";
	private String socialStr = "";
	private String myAppId = "";
	private String apkId = "";
	private int versionCode = 1;
	private int installState = PackageUtil.STATE_NOT_INSTALLED;
	/** The download state (1 none, 2 downloading, 3 paused, 4 downloaded, 20 waiting ...). */
	private int state = 1;
	private double progress;
	private ArrayList<String> uins = new ArrayList<String>();

	public String getAppId() { return this.appId; }
	public void setAppId(String appId) { this.appId = appId; }
	public String getAppName() { return this.appName; }
	public void setAppName(String appName) { this.appName = appName; }
	public String getName() { return this.appName; }
	public String getIconUrl() { return this.iconUrl; }
	public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
	public String getIconMd5() { return this.iconMd5; }
	public void setIconMd5(String iconMd5) { this.iconMd5 = iconMd5; }
	public String getPackageName() { return this.packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public String getAppUrl() { return this.appUrl; }
	public void setAppUrl(String appUrl) { this.appUrl = appUrl; }
	public void setLevel(String level) { this.level = level; }
	/** The level shown in a row's size field. */
	public String getSize() { return this.level; }
	public void setPoints(String points) { this.points = points; }
	public String getScore() { return this.points; }
	public void setPointsFlag(String pointsFlag) { this.pointsFlag = pointsFlag; }
	public String getRating() { return this.pointsFlag; }
	public void setInstallStr(String installStr) { this.installStr = installStr; }
	public String getInstalledDescription() { return this.installStr; }
	public void setUninstallStr(String uninstallStr) { this.uninstallStr = uninstallStr; }
	public String getDescription() { return this.uninstallStr; }
	public void setSocialStr(String socialStr) { this.socialStr = socialStr; }
	public String getSelfVisitDescription() { return this.socialStr; }
	public String getMyAppId() { return this.myAppId; }
	public void setMyAppId(String myAppId) { this.myAppId = myAppId; }
	public String getApkId() { return this.apkId; }
	public void setApkId(String apkId) { this.apkId = apkId; }
	public int getVersionCode() { return this.versionCode; }
	public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
	public void setInstallState(int installState) { this.installState = installState; }
	public boolean isInstalled() { return this.installState == PackageUtil.STATE_INSTALLED; }
	public void setInstalled(boolean installed) {
		this.installState = installed ? PackageUtil.STATE_INSTALLED : PackageUtil.STATE_NOT_INSTALLED;
	}
	public int getState() { return this.state; }
	public int getDownloadState() { return this.state; }
	public void setState(int state) { this.state = state; }
	public double getProgress() { return this.progress; }
	public void setProgress(double progress) { this.progress = progress; }
	public ArrayList getUins() { return this.uins; }
}
