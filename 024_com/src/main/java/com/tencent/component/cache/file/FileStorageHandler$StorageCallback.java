package com.tencent.component.cache.file;

/** Told when a file cache's storage runs low. */
public interface FileStorageHandler$StorageCallback {
	void onLowStorage(FileCacheService service, boolean external);
}
