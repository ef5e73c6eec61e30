package com.tencent.biz.qqstory.playmode.child;

import android.os.Bundle;

import com.tencent.biz.ProtoUtils$StoryProtocolObserver;
import com.tencent.biz.qqstory.model.LikeManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspLikeVideo;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$ErrorInfo;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tribe.async.dispatch.Dispatchers;

/**
 * The answer to a like the page has already shown: when the service did not take it, the video's
 * like state goes back and the pages are told, with a failure toast.
 */
public class LikeResultCallback extends ProtoUtils$StoryProtocolObserver {
	private final MemoryPlayMode playMode;
	private final StoryVideoItem item;
	private final LikeManager likeManager;
	private final boolean isLike;

	public LikeResultCallback(MemoryPlayMode playMode, StoryVideoItem item, LikeManager likeManager) {
		this.playMode = playMode;
		this.item = item;
		this.likeManager = likeManager;
		// the callback is made before the like is applied: it asks for the other state
		this.isLike = item.mHasLike != 1;
	}

	@Override
	public qqstory_struct$ErrorInfo onResponse(int code, byte[] data, Bundle extras) {
		qqstory_service$RspLikeVideo rsp = new qqstory_service$RspLikeVideo();
		try {
			if (code == 0 && data != null) {
				rsp.mergeFrom(data);
				if (rsp.result.error_code.get() == 0)
					return null;
			}
		} catch (Exception e) {
		}
		likeManager.updateVideoLikeState(playMode.app, item, !isLike);
		HasDialogPlayModeBase$InteractionInfoChangeEvent event = new HasDialogPlayModeBase$InteractionInfoChangeEvent();
		event.item = item;
		Dispatchers.get().dispatch(event);
		QQToast.makeText(BaseApplication.getContext(), 1, isLike ? "\u70b9\u8d5e\u5931\u8d25" : "\u53d6\u6d88\u70b9\u8d5e\u5931\u8d25", 0).show();
		return rsp.result;
	}
}
