package com.tencent.biz.qqstory.model;

import android.util.SparseArray;

import com.tencent.biz.qqstory.base.VideoServerInfoManager;

/**
 * The story feature's managers by id, each made once on first use: 4 is what the video server
 * hands out (VideoServerInfoManager), 10 the story config (StoryConfigManager).
 */
public class SuperManager {
	private static final SparseArray<Object> managers = new SparseArray<Object>();

	public static Object getManager(int id) {
		synchronized (managers) {
			Object m = managers.get(id);
			if (m == null) {
				m = id == 4 ? new VideoServerInfoManager() : id == 10 ? new StoryConfigManager() : null;
				if (m != null)
					managers.put(id, m);
			}
			return m;
		}
	}

	public static Object get(int id) {
		return getManager(id);
	}
}
