package com.tencent.biz.qqstory.playvideo.viewpager;

import android.os.Bundle;

import com.tencent.biz.ProtoUtils$StoryProtocolObserver;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspLikeVideo;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$ErrorInfo;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * The answer to a like or unlike the panel has already shown: when the service did not take it,
 * the video's state, the like list and the button go back, with a failure toast.
 */
public class LikeRequestCallback extends ProtoUtils$StoryProtocolObserver {
	private final QQStoryCommentLikeView view;
	private final boolean isLike;

	public LikeRequestCallback(QQStoryCommentLikeView view, boolean isLike) {
		this.view = view;
		this.isLike = isLike;
	}

	@Override
	public qqstory_struct$ErrorInfo onResponse(int code, byte[] data, Bundle extras) {
		qqstory_service$RspLikeVideo rsp = new qqstory_service$RspLikeVideo();
		try {
			if (code != 0 || data == null)
				throw new IllegalStateException("code " + code);
			rsp.mergeFrom(data);
			if (rsp.result.error_code.get() == 0)
				return null;
		} catch (Exception e) {
		}
		view.likeManager.updateVideoLikeState(view.app, view.videoItem, !isLike);
		if (view.isValidate())
			view.updateLikeList(!isLike);
		view.notifyVideoInfoChanged(view.videoItem);
		QQToast.makeText(BaseApplication.getContext(), 1, isLike ? "\u70b9\u8d5e\u5931\u8d25" : "\u53d6\u6d88\u70b9\u8d5e\u5931\u8d25", 0).show();
		return rsp.result;
	}
}
