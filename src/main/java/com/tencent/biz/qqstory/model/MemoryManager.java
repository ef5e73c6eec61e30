package com.tencent.biz.qqstory.model;

import com.tencent.biz.qqstory.database.MemoryInfoEntry;

import java.util.HashMap;
import java.util.Map;

/** Manager 20: the memories facts known so far, by uin. */
public class MemoryManager {
	private final Map<Long, MemoryInfoEntry> infos = new HashMap<Long, MemoryInfoEntry>();

	public synchronized MemoryInfoEntry getMemoryInfo(long uin) {
		return infos.get(uin);
	}

	public synchronized void saveMemoryInfo(MemoryInfoEntry entry) {
		infos.put(entry.uin, entry);
	}
}
