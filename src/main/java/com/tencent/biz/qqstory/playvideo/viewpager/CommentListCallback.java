package com.tencent.biz.qqstory.playvideo.viewpager;

import android.view.View;
import android.os.Bundle;

import com.tencent.biz.ProtoUtils$StoryProtocolObserver;
import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspGetCommentList;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$ErrorInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$StoryVideoCommentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a comment page: the first page replaces the panel's comments (keeping those still
 * being sent), a further one (asked for with the footer's loading row shown) is added after them; a
 * failure shows the panel's failed state.
 */
public class CommentListCallback extends ProtoUtils$StoryProtocolObserver {
	private final QQStoryCommentLikeView view;

	public CommentListCallback(QQStoryCommentLikeView view) {
		this.view = view;
	}

	@Override
	public qqstory_struct$ErrorInfo onResponse(int code, byte[] data, Bundle extras) {
		if (!view.isValidate())
			return null;
		boolean more = view.footerLoadingLayout.getVisibility() == View.VISIBLE;
		view.footerLoadingLayout.setVisibility(View.GONE);
		qqstory_service$RspGetCommentList rsp = new qqstory_service$RspGetCommentList();
		try {
			if (code != 0 || data == null)
				throw new IllegalStateException("code " + code);
			rsp.mergeFrom(data);
		} catch (Exception e) {
			view.setViewState(3);
			return null;
		}
		if (rsp.result.error_code.get() != 0) {
			view.setViewState(3);
			return rsp.result;
		}
		List<CommentEntry> list = new ArrayList<CommentEntry>();
		for (qqstory_struct$StoryVideoCommentInfo info : rsp.comment_list.get()) {
			CommentEntry entry = CommentEntry.convertFrom(info);
			entry.vid = view.vid;
			list.add(entry);
		}
		view.canLoadMore = rsp.is_end.get() == 0;
		if (more) {
			view.commentList.addAll(list);
			view.adapter.notifyDataSetChanged();
			view.commentManager.saveComments(list, view.vid, false);
		} else {
			view.renderCommentListWithCache(list);
		}
		return null;
	}
}
