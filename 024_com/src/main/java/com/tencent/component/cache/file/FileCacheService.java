package com.tencent.component.cache.file;

import android.content.Context;

import com.tencent.component.cache.CacheManager;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Files kept under a name in one cache folder: on the SD card when it is mounted (at most
 * externalCapacity files), else in the app's own storage (at most internalCapacity). When a folder
 * holds more, the oldest files go.
 */
public class FileCacheService {
	private final Context context;
	private final String dir;
	private final int externalCapacity;
	private final int internalCapacity;
	private final boolean assetEnable;
	private FileStorageHandler storageHandler;

	public FileCacheService(Context context, String dir, int externalCapacity, int internalCapacity, boolean assetEnable) {
		this.context = context.getApplicationContext();
		this.dir = dir;
		this.externalCapacity = externalCapacity;
		this.internalCapacity = internalCapacity;
		this.assetEnable = assetEnable;
	}

	public void setStorageHandler(FileStorageHandler handler) {
		this.storageHandler = handler;
	}

	private String folder(boolean external) {
		return external ? CacheManager.getExternalCacheDir(context, dir, assetEnable)
				: CacheManager.getInternalCacheDir(context, dir, assetEnable);
	}

	private String folder() {
		boolean external = CacheManager.isExternalAvailable();
		String path = external ? folder(true) : null;
		return path != null ? path : folder(false);
	}

	/** Where the file of that name is (or is to be) kept; makes room in the folder first. */
	public String getPath(String name) {
		if (name == null) {
			return null;
		}
		String folder = folder();
		boolean external = CacheManager.isExternal(folder);
		trim(folder, external ? externalCapacity : internalCapacity);
		if (storageHandler != null) {
			storageHandler.check(this, folder, external);
		}
		return folder + File.separator + name;
	}

	/** The kept file of that name, or null when there is none. */
	public File getFile(String name) {
		if (name == null) {
			return null;
		}
		for (boolean external : new boolean[] { true, false }) {
			String folder = external ? (CacheManager.isExternalAvailable() ? folder(true) : null) : folder(false);
			if (folder == null) {
				continue;
			}
			File file = new File(folder, name);
			if (file.isFile()) {
				return file;
			}
		}
		return null;
	}

	public void deleteFile(String name) {
		File file = getFile(name);
		if (file != null) {
			file.delete();
		}
	}

	/** Deletes the oldest files of the folder until it holds fewer than capacity (0: no bound). */
	public void trim(String folder, int capacity) {
		File[] files = folder == null || capacity <= 0 ? null : new File(folder).listFiles();
		if (files == null || files.length < capacity) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i <= files.length - capacity; i++) {
			files[i].delete();
		}
	}

	public void clear() {
		for (boolean external : new boolean[] { true, false }) {
			String folder = external ? (CacheManager.isExternalAvailable() ? folder(true) : null) : folder(false);
			File[] files = folder == null ? null : new File(folder).listFiles();
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
		}
	}
}
