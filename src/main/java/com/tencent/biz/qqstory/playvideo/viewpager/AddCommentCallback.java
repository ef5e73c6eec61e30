package com.tencent.biz.qqstory.playvideo.viewpager;

import android.os.Bundle;

import com.tencent.biz.ProtoUtils$StoryProtocolObserver;
import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspAddComment;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$ErrorInfo;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * The answer to a sent comment, found again by its client id: sent (status 0, with the id the
 * service gave it) or failed (status 2, the failed mark shows); the cache keeps the outcome. The
 * VIP panel hands the comment itself, which joins its list only once sent.
 */
public class AddCommentCallback extends ProtoUtils$StoryProtocolObserver {
	private final QQStoryCommentLikeView view;
	private final long fakeId;
	private CommentEntry pending;

	public AddCommentCallback(QQStoryCommentLikeView view, long fakeId) {
		this.view = view;
		this.fakeId = fakeId;
	}

	public AddCommentCallback(QQStoryVIPCommentLikeView view, CommentEntry entry) {
		this(view, entry.fakeId);
		pending = entry;
	}

	@Override
	public qqstory_struct$ErrorInfo onResponse(int code, byte[] data, Bundle extras) {
		CommentEntry entry = null;
		for (Object o : view.commentList)
			if (((CommentEntry) o).fakeId == fakeId)
				entry = (CommentEntry) o;
		if (entry == null && pending == null)
			return null;
		qqstory_service$RspAddComment rsp = new qqstory_service$RspAddComment();
		try {
			if (code != 0 || data == null)
				throw new IllegalStateException("code " + code);
			rsp.mergeFrom(data);
		} catch (Exception e) {
			rsp = null;
		}
		if (pending != null) {
			QQStoryVIPCommentLikeView vipView = (QQStoryVIPCommentLikeView) view;
			vipView.isSubmitting = false;
			vipView.setViewState(2);
			if (rsp != null && rsp.result.error_code.get() == 0) {
				pending.status = 0;
				pending.vid = view.vid;
				pending.commentId = rsp.comment_id.get();
				if (view.isValidate())
					vipView.insertComment(pending);
			} else {
				QQToast.makeText(BaseApplication.getContext(), 1, "\u8bc4\u8bba\u5931\u8d25", 0).show();
			}
			return rsp == null ? null : rsp.result;
		}
		if (rsp != null && rsp.result.error_code.get() == 0) {
			entry.status = 0;
			entry.commentId = rsp.comment_id.get();
		} else {
			entry.status = 2;
		}
		view.commentManager.deleteCacheComment(entry);
		view.commentManager.addCacheComment(entry);
		if (view.isValidate())
			view.adapter.notifyDataSetChanged();
		return rsp == null ? null : rsp.result;
	}
}
