package com.tencent.biz.qqstory.base;

import com.tencent.biz.qqstory.network.pb.qqstory_pgc$SearchType;
import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.QQAppInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The story business (handler 98): sends the story service's requests and tells the
 * QQStoryObservers their outcome.
 */
public class QQStoryHandler extends BusinessHandler {
	public static final String CMD_SEARCH = "StorySvc.pgc_search";
	public static final String CMD_FOLLOW = "StorySvc.follow";
	public static final String CMD_GET_BLOCK = "StorySvc.get_block_state";
	public static final String CMD_SET_BLOCK = "StorySvc.set_block_state";
	public static final String CMD_REPORT_COMMENT = "StorySvc.report_comment";
	public static final String CMD_VIDEO_PRIVACY = "StorySvc.set_video_privacy";
	public static final String CMD_SUBSCRIBE_STATE = "StorySvc.get_subscribe_state";

	/** One verified account of a search's answer. */
	public static class Account {
		public String unionId;
		public String nickName;
		public String headUrl;
		public String desc;
		/** The account's page, opened when the account is chosen. */
		public String jumpUrl;
	}

	/** A search's answer: the accounts found, the cookie that asks for the next page, and whether more follow. */
	public static class SearchResult {
		public List<Account> accounts = new ArrayList<Account>();
		public String nextCookie;
		public boolean isEnd = true;
	}

	public QQStoryHandler(QQAppInterface app) {
		super(app);
	}

	/**
	 * Searches the kinds that types name (each with its start cookie and count); the answer is told
	 * to the observers as TYPE_SEARCH.
	 */
	public void search(String keyword, List<qqstory_pgc$SearchType> types, boolean firstPage) {
		request(CMD_SEARCH, QQStoryObserver.TYPE_SEARCH, keyword, types, Boolean.valueOf(firstPage));
	}

	/**
	 * Follows (follow 1) or stops following (follow 0) the author unionId of the given type; the
	 * observers are told TYPE_FOLLOW with the asked state.
	 */
	public void requestFollow(int type, String unionId, int from, int follow) {
		requestWithData(CMD_FOLLOW, QQStoryObserver.TYPE_FOLLOW, Integer.valueOf(follow), Integer.valueOf(type), unionId,
				Integer.valueOf(from), Integer.valueOf(follow));
	}

	/**
	 * Asks whether the user hides uid's stories and whether uid may not see the user's own; the
	 * observers are told TYPE_BLOCK_STATE.
	 */
	public void requestBlockState(String uid) {
		request(CMD_GET_BLOCK, QQStoryObserver.TYPE_BLOCK_STATE, uid);
	}

	/**
	 * Hides (block) or shows again the stories of uids, or with notAllowSee stops them seeing the
	 * user's own (block) or lets them again; the observers are told TYPE_SET_BLOCK with what was asked.
	 */
	public void setBlockState(ArrayList uids, boolean notAllowSee, boolean block) {
		requestWithData(CMD_SET_BLOCK, QQStoryObserver.TYPE_SET_BLOCK, new boolean[] { notAllowSee, block }, uids,
				Boolean.valueOf(notAllowSee), Boolean.valueOf(block));
	}

	/** Reports a comment of the video vid as abusive; the observers are told TYPE_REPORT_COMMENT. */
	public void reportComment(String vid, int commentId) {
		request(CMD_REPORT_COMMENT, QQStoryObserver.TYPE_REPORT_COMMENT, vid, Integer.valueOf(commentId));
	}

	/** Applies the privacy the watchers dialog shows to the video vid; the observers are told TYPE_VIDEO_PRIVACY with vid. */
	public void sendVideoPrivacyRequest(String vid) {
		requestWithData(CMD_VIDEO_PRIVACY, QQStoryObserver.TYPE_VIDEO_PRIVACY, vid, vid);
	}

	/** Asks whether the user follows the author unionId of the given type; the observers are told TYPE_SUBSCRIBE_STATE. */
	public void requestSubscribeState(int type, String unionId) {
		request(CMD_SUBSCRIBE_STATE, QQStoryObserver.TYPE_SUBSCRIBE_STATE, Integer.valueOf(type), unionId);
	}

	@Override
	protected Class<? extends BusinessObserver> observerClass() {
		return QQStoryObserver.class;
	}
}
