package com.tencent.biz.qqstory.base;

import com.tencent.mobileqq.app.BusinessObserver;

/** Told the outcomes of the story handler's (QQStoryHandler, handler 98) requests. */
public class QQStoryObserver implements BusinessObserver {
	public static final int TYPE_SEARCH = 1;
	public static final int TYPE_FOLLOW = 2;
	public static final int TYPE_BLOCK_STATE = 3;
	public static final int TYPE_SET_BLOCK = 4;
	public static final int TYPE_REPORT_COMMENT = 5;
	public static final int TYPE_VIDEO_PRIVACY = 6;
	public static final int TYPE_SUBSCRIBE_STATE = 7;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		if (type == TYPE_SEARCH) {
			onSearch(isSuccess, data instanceof QQStoryHandler.SearchResult ? (QQStoryHandler.SearchResult) data : null);
		} else if (type == TYPE_FOLLOW && data instanceof Integer) {
			onFollow(isSuccess, ((Integer) data).intValue());
		} else if (type == TYPE_BLOCK_STATE) {
			onBlockState(isSuccess, data instanceof boolean[] ? (boolean[]) data : null);
		} else if (type == TYPE_SET_BLOCK && data instanceof boolean[]) {
			onSetBlockState(isSuccess, (boolean[]) data);
		} else if (type == TYPE_REPORT_COMMENT) {
			onReportComment(isSuccess);
		} else if (type == TYPE_VIDEO_PRIVACY && data instanceof String) {
			onVideoPrivacy(isSuccess, (String) data);
		} else if (type == TYPE_SUBSCRIBE_STATE) {
			onSubscribeState(isSuccess, data instanceof Integer ? ((Integer) data).intValue() : -1);
		}
	}

	/** The answer to a search; result is null when it failed or carried nothing. */
	protected void onSearch(boolean isSuccess, QQStoryHandler.SearchResult result) {
	}

	/** The answer to requestSubscribeState: state 1 following, 0 not, -1 not known. */
	protected void onSubscribeState(boolean isSuccess, int state) {
	}

	/** The answer to requestFollow: follow is the state that was asked for (1 following, 0 not). */
	protected void onFollow(boolean isSuccess, int follow) {
	}

	/** The answer to requestBlockState: state holds {user hides their stories, they may not see the user's}. */
	protected void onBlockState(boolean isSuccess, boolean[] state) {
	}

	/** The answer to setBlockState: asked holds {notAllowSee, block} as they were asked for. */
	protected void onSetBlockState(boolean isSuccess, boolean[] asked) {
	}

	/** The answer to reportComment. */
	protected void onReportComment(boolean isSuccess) {
	}

	/** The answer to sendVideoPrivacyRequest for the video vid. */
	protected void onVideoPrivacy(boolean isSuccess, String vid) {
	}
}
