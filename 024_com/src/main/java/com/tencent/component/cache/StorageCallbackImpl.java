package com.tencent.component.cache;

import com.tencent.component.cache.file.FileCacheService;
import com.tencent.component.cache.file.FileStorageHandler$StorageCallback;

/** When a file cache's storage runs low, that cache is emptied to give the space back. */
public class StorageCallbackImpl implements FileStorageHandler$StorageCallback {
	@Override
	public void onLowStorage(FileCacheService service, boolean external) {
		service.clear();
	}
}
