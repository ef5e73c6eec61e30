package com.tencent.mobileqq.config;

/** Told by the ConfigManager of each plug icon it downloaded; subclasses fill the hook. */
public class DownloadIconsListener {
	/** The icon of plug id arrived. */
	public void onIconDownloaded(String id, android.graphics.Bitmap bitmap) {
	}
}
