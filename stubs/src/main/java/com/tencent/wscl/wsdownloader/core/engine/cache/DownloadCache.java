// Stands in for the maker's file-download SDK (wsdownloader), whose engine is not part of this
// build: the engine's cache of partly loaded files, which stays empty as nothing is loaded.
package com.tencent.wscl.wsdownloader.core.engine.cache;

public class DownloadCache {
	private static DownloadCache instance;

	public static synchronized DownloadCache getInstance() {
		if (instance == null) {
			instance = new DownloadCache();
		}
		return instance;
	}
}
