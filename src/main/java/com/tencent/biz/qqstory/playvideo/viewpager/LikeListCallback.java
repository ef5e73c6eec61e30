package com.tencent.biz.qqstory.playvideo.viewpager;

import android.os.Bundle;

import com.tencent.biz.ProtoUtils$StoryProtocolObserver;
import com.tencent.biz.qqstory.database.LikeEntry;
import com.tencent.biz.qqstory.network.pb.qqstory_service$RspGetLikeList;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$ErrorInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_struct$StoryVideoLikeInfo;

import java.util.ArrayList;
import java.util.List;

/** The answer to the like list: it is shown and kept; a failure shows the panel's failed state. */
public class LikeListCallback extends ProtoUtils$StoryProtocolObserver {
	private final QQStoryCommentLikeView view;

	public LikeListCallback(QQStoryCommentLikeView view) {
		this.view = view;
	}

	@Override
	public qqstory_struct$ErrorInfo onResponse(int code, byte[] data, Bundle extras) {
		if (!view.isValidate())
			return null;
		qqstory_service$RspGetLikeList rsp = new qqstory_service$RspGetLikeList();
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
		List<LikeEntry> list = new ArrayList<LikeEntry>();
		for (qqstory_struct$StoryVideoLikeInfo info : rsp.like_list.get()) {
			LikeEntry entry = new LikeEntry();
			entry.vid = view.vid;
			entry.uin = info.uin.get();
			entry.unionId = info.union_id.get().toStringUtf8();
			entry.likeTime = info.like_time.get();
			list.add(entry);
		}
		view.likeManager.saveLikes(view.vid, list);
		view.renderLikeContainer(list);
		return null;
	}
}
