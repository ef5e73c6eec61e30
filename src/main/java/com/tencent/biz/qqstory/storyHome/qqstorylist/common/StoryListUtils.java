package com.tencent.biz.qqstory.storyHome.qqstorylist.common;

import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** Helpers of the story lists. */
public class StoryListUtils {
	private static final Set<String> viewedVids = new HashSet<String>();

	/**
	 * What a video's upload status (StoryVideoItem.mUploadStatus) means to a list: 0 waiting,
	 * 1 uploading, 2 upload failed, 3 published, 5 publish failed; -1 for any other status.
	 */
	public static int getUploadStatusCategory(int uploadStatus) {
		switch (uploadStatus) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 5:
			return uploadStatus;
		default:
			return -1;
		}
	}

	/** Drops the stories of users the user has just blocked (uins as decimal strings) from what the lists show. */
	public static void handleBlockedUsers(ArrayList uids) {
		((StoryManager) SuperManager.getManager(5)).removeUserVideos(uids);
	}

	/** Notes that the user has opened the video's details (its watchers). */
	public static synchronized void markVideoViewed(String vid) {
		viewedVids.add(vid);
	}
}
