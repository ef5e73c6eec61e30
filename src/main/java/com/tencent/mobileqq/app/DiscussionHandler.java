package com.tencent.mobileqq.app;

import android.graphics.drawable.Drawable;

/**
 * The discussion business: the account's discussions, their names and members. Each request
 * sends its command with the caller's arguments; the answer tells the DiscussionObservers.
 */
public class DiscussionHandler extends BusinessHandler {
	// The observer types (see DiscussionObserver.onUpdate).
	static final int TYPE_INIT = 1000;
	static final int TYPE_CREATED = 1001;
	static final int TYPE_NAME_CHANGED = 1004;
	static final int TYPE_INFO_UPDATED = 1006;
	static final int TYPE_LONG_RESULT = 1007;

	public DiscussionHandler(QQAppInterface app) {
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return observerClassNamed("com.tencent.mobileqq.app.DiscussionObserver");
	}

	/**
	 * Starts a discussion with these members; the answer tells onDiscussionCreated the new
	 * discussion's uin and that it is new.
	 */
	public void createDiscussion(java.util.ArrayList<String> memberUins) {
		requestWithData("QQServiceDiscussSvc.ReqCreateDiscuss", TYPE_CREATED, new Object[] { null, Boolean.TRUE },
				memberUins);
	}

	public void requestDiscussionList(long selfUin) {
		request("QQServiceDiscussSvc.ReqGetDiscuss", TYPE_INIT, selfUin);
	}

	public void refreshDiscussionList(long selfUin) {
		requestDiscussionList(selfUin);
	}

	public void requestDiscussionInfo() {
		request("QQServiceDiscussSvc.ReqGetDiscuss", TYPE_INIT);
	}

	public void requestDiscussionUpdate() {
		request("QQServiceDiscussSvc.ReqGetDiscuss", TYPE_INIT);
	}

	public void requestDiscussionInfo(Long discussUin) {
		requestWithData("QQServiceDiscussSvc.ReqGetDiscussInfo", TYPE_INFO_UPDATED, String.valueOf(discussUin),
				discussUin);
	}

	public void changeDiscussionName(Long discussUin, String name) {
		request("QQServiceDiscussSvc.ReqChangeDiscussName", TYPE_NAME_CHANGED, discussUin, name);
	}

	public void removeDiscussionMember(long discussUin, long memberUin) {
		requestWithData("QQServiceDiscussSvc.ReqKickDiscuss", TYPE_LONG_RESULT, Long.valueOf(discussUin), discussUin,
				memberUin);
	}

	/** Leaves the discussion; the answer tells onDiscussionLongResult with its uin. */
	public void quitDiscussion(long discussUin) {
		requestWithData("QQServiceDiscussSvc.ReqQuitDiscuss", TYPE_LONG_RESULT, Long.valueOf(discussUin), discussUin);
	}

	/** A discussion's picture: the one kept for its uin, else a blank one. */
	public Drawable getDiscussionFace(String discussUin, boolean round) {
		return app.getFaceDrawable(discussUin);
	}

	public Drawable getDiscussionFaceDrawable(String discussUin, boolean round) {
		return getDiscussionFace(discussUin, round);
	}

	public Drawable getDiscussionFaceDrawable(String discussUin) {
		return getDiscussionFace(discussUin, true);
	}

	public Drawable getFaceDrawable(String discussUin, boolean round) {
		return getDiscussionFace(discussUin, round);
	}
}
