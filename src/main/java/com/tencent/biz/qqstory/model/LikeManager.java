package com.tencent.biz.qqstory.model;

import com.tencent.biz.ProtoUtils;
import com.tencent.biz.ProtoUtils$StoryProtocolObserver;
import com.tencent.biz.qqstory.database.LikeEntry;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.pb.qqstory_service$ReqLikeVideo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manager 15: the likes of each story video known on this device, and liking or unliking a video
 * at the story service.
 */
public class LikeManager {
	private final Map<String, List<LikeEntry>> likes = new HashMap<String, List<LikeEntry>>();

	public synchronized List getCacheLikes(String vid) {
		List<LikeEntry> list = likes.get(vid);
		return list == null ? new ArrayList<LikeEntry>() : new ArrayList<LikeEntry>(list);
	}

	/** Stores list as vid's likes in place of those held before. */
	public synchronized void saveLikes(String vid, List list) {
		List<LikeEntry> held = new ArrayList<LikeEntry>();
		for (Object entry : list)
			held.add((LikeEntry) entry);
		likes.put(vid, held);
	}

	public synchronized void addCacheLike(LikeEntry entry) {
		List<LikeEntry> held = likes.get(entry.vid);
		if (held == null) {
			held = new ArrayList<LikeEntry>();
			likes.put(entry.vid, held);
		}
		held.add(entry);
	}

	/** Drops the held like of entry's user. */
	public synchronized void deleteCacheLike(LikeEntry entry) {
		List<LikeEntry> held = likes.get(entry.vid);
		if (held != null)
			for (int i = 0; i < held.size(); i++)
				if (held.get(i).uin == entry.uin) {
					held.remove(i);
					return;
				}
	}

	/** Asks the story service to like (or unlike) vid; callback is told the answer. */
	public void requestLike(QQAppInterface app, String vid, String unionId, boolean isLike, ProtoUtils$StoryProtocolObserver callback) {
		qqstory_service$ReqLikeVideo request = new qqstory_service$ReqLikeVideo();
		request.vid.set(ByteStringMicro.copyFromUtf8(vid));
		request.union_id.set(ByteStringMicro.copyFromUtf8(unionId == null ? "" : unionId));
		request.is_like.set(isLike ? 1 : 0);
		ProtoUtils.sendRequest(app, callback, request.toByteArray(), "StorySvc.do_like_video");
	}

	/** Asks the story service to like (or unlike) vid (as requestLike). */
	public void like(QQAppInterface app, String vid, String unionId, boolean isLike, ProtoUtils$StoryProtocolObserver callback) {
		requestLike(app, vid, unionId, isLike, callback);
	}

	/** Marks item liked (or not) by the signed-in user (as updateVideoLikeState). */
	public void updateLikeState(QQAppInterface app, StoryVideoItem item, boolean isLike) {
		updateVideoLikeState(app, item, isLike);
	}

	/** Marks item liked (or not) by the signed-in user and moves its like count with it. */
	public void updateVideoLikeState(QQAppInterface app, StoryVideoItem item, boolean isLike) {
		if ((item.mHasLike == 1) == isLike)
			return;
		item.mHasLike = isLike ? 1 : 0;
		item.mTotalLikeCount = Math.max(0, item.mTotalLikeCount + (isLike ? 1 : -1));
		((StoryManager) SuperManager.getManager(5)).saveVideoItem(item);
	}
}
