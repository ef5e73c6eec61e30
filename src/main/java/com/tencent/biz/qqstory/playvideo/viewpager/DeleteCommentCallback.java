package com.tencent.biz.qqstory.playvideo.viewpager;

import android.os.Bundle;

import com.tencent.biz.ProtoUtils$StoryProtocolObserver;
import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspDelComment;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$ErrorInfo;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * The answer to deleting a comment: once the service has dropped it, it leaves the list, the count
 * and the cache; otherwise it is shown as before with a failure toast.
 */
public class DeleteCommentCallback extends ProtoUtils$StoryProtocolObserver {
	private final QQStoryCommentLikeView view;
	private final int position;
	private final CommentEntry entry;

	public DeleteCommentCallback(QQStoryCommentLikeView view, int position, CommentEntry entry) {
		this.view = view;
		this.position = position;
		this.entry = entry;
	}

	@Override
	public qqstory_struct$ErrorInfo onResponse(int code, byte[] data, Bundle extras) {
		qqstory_service$RspDelComment rsp = new qqstory_service$RspDelComment();
		try {
			if (code != 0 || data == null)
				throw new IllegalStateException("code " + code);
			rsp.mergeFrom(data);
		} catch (Exception e) {
			rsp = null;
		}
		if (rsp != null && rsp.result.error_code.get() == 0) {
			view.commentList.remove(entry);
			view.notifyCommentCountChanged(-1, entry);
			view.commentManager.deleteCacheComment(entry);
			QQToast.makeText(BaseApplication.getContext(), 2, "\u5df2\u5220\u9664", 0).show();
		} else {
			entry.status = 0;
			QQToast.makeText(BaseApplication.getContext(), 1, "\u5220\u9664\u5931\u8d25", 0).show();
		}
		if (view.isValidate())
			view.adapter.notifyDataSetChanged();
		return rsp == null ? null : rsp.result;
	}
}
