package com.tencent.biz.qqstory.pgc;

import android.app.Activity;
import android.content.Intent;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;

/**
 * Shares a story video: the device's share sheet takes a text with the video's address. The
 * answer comes back to the screen as request 20002.
 */
public class ShareUtil {
	private final Activity activity;
	private StoryVideoItem video;
	private int shareFrom;

	public ShareUtil(Activity activity) {
		this.activity = activity;
	}

	/** video of the day row collectionId made at collectionTime. */
	public void setVideo(StoryVideoItem video, int collectionId, long collectionTime) {
		this.video = video;
	}

	public void setShareFrom(int shareFrom) {
		this.shareFrom = shareFrom;
	}

	/** title: the text above the address; null for the default one. */
	public void share(String title) {
		String text = (title == null ? "我的日迹" : title) + (video != null && video.mVideoUrl != null ? " " + video.mVideoUrl : "");
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		send.putExtra("share_from", shareFrom);
		activity.startActivityForResult(Intent.createChooser(send, "分享"), 20002);
	}
}
