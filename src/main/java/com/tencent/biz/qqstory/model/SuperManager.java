package com.tencent.biz.qqstory.model;

import android.util.SparseArray;

import com.tencent.biz.qqstory.base.VideoServerInfoManager;

/**
 * The story feature's managers by id, each made once on first use: 4 is what the video server
 * hands out (VideoServerInfoManager), 10 the story config (StoryConfigManager), 15 the likes (LikeManager), 17 the nicknames (NickNameManager), 18 the
 * comments (CommentManager), 5 the videos
 * (StoryManager), 7 the share groups (ShareGroupManager), 9 the location (LbsManager), 22 the
 * square's share groups (DiscoverManager), 2 the users (UserManager), 24 the troop story rows
 * (TroopStoryDBManager), 20 the memories facts (MemoryManager).
 */
public class SuperManager {
	private static final SparseArray<Object> managers = new SparseArray<Object>();

	public static Object getManager(int id) {
		synchronized (managers) {
			Object m = managers.get(id);
			if (m == null) {
				m = id == 4 ? new VideoServerInfoManager() : id == 10 ? new StoryConfigManager()
						: id == 5 ? new StoryManager() : id == 7 ? new com.tencent.biz.qqstory.shareGroup.model.ShareGroupManager()
						: id == 9 ? new com.tencent.biz.qqstory.model.lbs.LbsManager() : id == 22 ? new DiscoverManager() : id == 2 ? new UserManager()
						: id == 24 ? new TroopStoryDBManager() : id == 20 ? new MemoryManager() : id == 15 ? new LikeManager() : id == 18 ? new CommentManager()
						: id == 17 ? new NickNameManager() : null;
				if (m instanceof NickNameManager)
					((NickNameManager) m).init();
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
