package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

/**
 * What the app knows of a third-party app that shares into it, kept per package name: the tail
 * shown under shared messages, its site and store links, its icon and when this was fetched
 * (callers refetch after a day). Stored in the AppShareID table (see Entity).
 */
public class AppShareID extends Entity {
	/** The app's page in the app store. */
	public String appstorelink;
	/** The package name to launch the app with. */
	public String bundleid;
	public String messagetail;
	public String officalwebsite;
	public String sourceUrl;
	/** The package name the entry is kept under. */
	@unique
	public String strPkgName;
	public String strResURL_small;
	/** When this was fetched, in milliseconds. */
	public long updateTime;
}
