package com.tencent.biz.qqstory.shareGroup.model;

import java.util.HashMap;
import java.util.Map;

/** Manager 7: the share groups known so far, by id. */
public class ShareGroupManager {
	private final Map<String, ShareGroupItem> groups = new HashMap<String, ShareGroupItem>();

	public synchronized ShareGroupItem getShareGroup(String shareGroupId) {
		return groups.get(shareGroupId);
	}

	public synchronized void saveShareGroup(ShareGroupItem item) {
		groups.put(item.shareGroupId, item);
	}
}
