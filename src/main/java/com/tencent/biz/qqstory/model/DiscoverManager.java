package com.tencent.biz.qqstory.model;

import java.util.ArrayList;
import java.util.List;

/** Manager 22: the ids of the square's share groups, in the order last shown, and its banner. */
public class DiscoverManager {
	private final List<String> discoverIds = new ArrayList<String>();
	private List bannerList = new ArrayList();

	/** Takes the ids of a page: a first page replaces the list, a later one adds to it. */
	public synchronized void updateDiscoverIds(List ids, boolean firstPage) {
		if (firstPage)
			discoverIds.clear();
		for (Object id : ids)
			if (!discoverIds.contains(id))
				discoverIds.add((String) id);
	}

	public synchronized List getDiscoverIds() {
		return new ArrayList<String>(discoverIds);
	}

	public synchronized List getBannerList() {
		return bannerList;
	}

	public synchronized void setBannerList(List banner) {
		bannerList = banner == null ? new ArrayList() : banner;
	}
}
