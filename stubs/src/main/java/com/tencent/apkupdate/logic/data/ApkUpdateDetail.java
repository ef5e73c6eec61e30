package com.tencent.apkupdate.logic.data;

/**
 * Stands in for the maker's app-update SDK's answer for one package (com.tencent.apkupdate):
 * where its update is, and how it updates (4 a patch against the installed apk, 2 or 3 a whole apk).
 */
public class ApkUpdateDetail {
	public String packageName;
	public String url;
	public int updatemethod;
}
