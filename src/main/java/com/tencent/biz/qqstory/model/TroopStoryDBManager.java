package com.tencent.biz.qqstory.model;

import com.tencent.biz.qqstory.troop.memories.TroopStoryItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Manager 24: the troop story rows last loaded for each troop, shown before a new load answers. */
public class TroopStoryDBManager {
	private final Map<Long, List<TroopStoryItemInfo>> cache = new HashMap<Long, List<TroopStoryItemInfo>>();

	public synchronized List<TroopStoryItemInfo> getTroopStoryList(long troopId) {
		List<TroopStoryItemInfo> list = cache.get(troopId);
		return list == null ? new ArrayList<TroopStoryItemInfo>() : new ArrayList<TroopStoryItemInfo>(list);
	}

	public synchronized void saveTroopStoryList(long troopId, List<TroopStoryItemInfo> list) {
		cache.put(troopId, new ArrayList<TroopStoryItemInfo>(list));
	}
}
