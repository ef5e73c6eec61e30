package com.tencent.mobileqq.app;

/**
 * The process's memory budget, and the work the app skips at start when memory is short.
 */
public class MemoryManager {
	private static final MemoryManager INSTANCE = new MemoryManager();
	/** A device with no more heap than this counts as low on memory. */
	private static final long LOW_MEMORY = 64L * 1024 * 1024;

	/** Set when the start should not look for an update of the app. */
	public boolean skipCheckUpdate;
	/** Set when the start should not ask for the unread counts of the space feeds. */
	public boolean skipQZoneUnread;

	private MemoryManager() {
		boolean low = getMaxMemory() <= LOW_MEMORY;
		skipCheckUpdate = low;
		skipQZoneUnread = low;
	}

	public static MemoryManager getInstance() {
		return INSTANCE;
	}

	/** The most heap the process may use, in bytes. */
	public static long getMaxMemory() {
		return Runtime.getRuntime().maxMemory();
	}

	/** The heap the app's caches may share, in bytes: the process's heap limit. */
	public static long getMemoryLimit() {
		return getMaxMemory();
	}
}
