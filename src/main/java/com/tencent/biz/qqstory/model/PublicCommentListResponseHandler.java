package com.tencent.biz.qqstory.model;

import android.os.Bundle;

import com.tencent.biz.ProtoUtils$StoryProtocolObserver;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspGetCommentList;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$ErrorInfo;

/**
 * The answer to a CommentLoader page of the comments a VIP author shows: the page's comments go to the loader
 * (with whether it was the last); a failed page ends the loading, so the next request may retry.
 */
public class PublicCommentListResponseHandler extends ProtoUtils$StoryProtocolObserver {
	private final CommentLoader loader;
	private final int startIndex;

	public PublicCommentListResponseHandler(CommentLoader loader, int startIndex) {
		this.loader = loader;
		this.startIndex = startIndex;
	}

	@Override
	public qqstory_struct$ErrorInfo onResponse(int code, byte[] data, Bundle extras) {
		loader.loading = false;
		qqstory_service$RspGetCommentList rsp = new qqstory_service$RspGetCommentList();
		try {
			if (code != 0 || data == null)
				return null;
			rsp.mergeFrom(data);
		} catch (Exception e) {
			return null;
		}
		if (rsp.result.error_code.get() != 0)
			return rsp.result;
		loader.onCommentsLoaded(rsp.comment_list.get(), rsp.is_end.get() != 0);
		return null;
	}
}
