/*
 * Base for resources that give an id, parse their metadata and list resource URLs. isDownloaded is
 * true only when ResourceManager has every URL, so an empty list counts as downloaded.
 */
package com.tencent.qqpicshow.model;

import com.tencent.qqpicshow.mgr.ResourceManager;

import java.util.List;

public abstract class ResourceModel {

	abstract public int getSId();

	/**
	 * parse meta data
	 */
	abstract public void parse();

	/**
	 * get downloadable resources
	 */
	abstract public List<String> getDownloadRsc();
	
	// 检测资源是否已经在sdcard上了。
	public boolean isDownloaded() {
		List<String> downloadList = getDownloadRsc();
		ResourceManager mgr =  ResourceManager.getInstance(null);
		for (String url : downloadList) {
			if (!mgr.existURL(url)) {
				return false;
			}
		}
		
		return true;
	}
}
