package com.tencent.component.cache.file;

import android.os.StatFs;

/** Watches the free space of the storage a file cache writes to, and tells its callback when it runs low. */
public class FileStorageHandler {
	/** Below this many free bytes a storage counts as low. */
	static final long LOW_STORAGE_BYTES = 10L * 1024 * 1024;

	private final FileStorageHandler$StorageCallback callback;

	public FileStorageHandler(FileStorageHandler$StorageCallback callback) {
		this.callback = callback;
	}

	/** Checks the storage of dir after the service wrote there; true when it is low. */
	public boolean check(FileCacheService service, String dir, boolean external) {
		long free;
		try {
			StatFs stat = new StatFs(dir);
			free = stat.getAvailableBytes();
		} catch (IllegalArgumentException e) {
			return false;
		}
		if (free >= LOW_STORAGE_BYTES) {
			return false;
		}
		if (callback != null) {
			callback.onLowStorage(service, external);
		}
		return true;
	}
}
