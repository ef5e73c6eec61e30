/*
 * Stands in for the keys of the maker's app-download SDK (its app store's download service, not
 * served by any registry): the names of the values a caller puts in a download request's Bundle.
 */
package com.tencent.open.downloadnew;

public class DownloadConstants {
	public static final String PARAM_APP_ID = "appId";
	public static final String PARAM_URL = "url";
	public static final String PARAM_PACKAGE_NAME = "packageName";
	public static final String PARAM_RELATION = "relation";
	public static final String PARAM_SOURCE = "source";
	public static final String PARAM_APP_NAME = "appName";
	public static final String PARAM_MY_APP_ID = "myAppId";
	public static final String PARAM_APK_ID = "apkId";
	public static final String PARAM_VERSION_CODE = "versionCode";
	public static final String PARAM_DOWNLOAD_TYPE = "downloadType";
	public static final String PARAM_SHOW_NOTIFICATION = "showNotification";
	public static final String PARAM_IS_UPDATE = "isUpdate";
	public static final String APP_ID = PARAM_APP_ID;
	public static final String TASK_APP_ID = "taskAppId";
	public static final String TASK_APK_ID = "taskApkId";
	public static final String PACKAGE_NAME = PARAM_PACKAGE_NAME;
	public static final String VERSION_CODE = PARAM_VERSION_CODE;
	public static final String URL = PARAM_URL;
	public static final String VIA = "via";
}
