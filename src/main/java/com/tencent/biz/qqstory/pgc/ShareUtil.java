package com.tencent.biz.qqstory.pgc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.pgc.model.UserInfo;

/**
 * Shares a story video: the device's share sheet takes a text with the video's address. The
 * answer comes back to the screen as request 20002.
 */
public class ShareUtil {
	/** What is shared: a story video. */
	public static final int TYPE_STORY = 1;
	/** Shared from a user's info card. */
	public static final int SHARE_FROM_INFO_CARD = 3;
	private final Activity activity;
	private StoryVideoItem video;
	private int shareFrom;
	private String title;

	public ShareUtil(Activity activity) {
		this.activity = activity;
	}

	/** On the context of a view shown in a screen: that screen shares. */
	public ShareUtil(android.content.Context context) {
		this((Activity) context);
	}

	/** video of the day row collectionId made at collectionTime. */
	public void setVideo(StoryVideoItem video, int collectionId, long collectionTime) {
		this.video = video;
	}

	public void setShareFrom(int shareFrom) {
		this.shareFrom = shareFrom;
	}

	/** Shares video (type TYPE_STORY). */
	public void share(int type, StoryVideoItem video) {
		this.video = video;
		share((String) null);
	}

	/** Shares the user of an info card: their name and story id. */
	public void setShareData(int shareFrom, UserInfo user) {
		this.shareFrom = shareFrom;
		this.title = user.nick + " " + user.unionId;
	}

	/** Opens the share sheet with what setShareData set (title null: that text). */
	public void showShareSheet(String title) {
		share(title != null ? title : this.title);
	}

	/** callback runs once the screen that shared is shown again (the share sheet closed). */
	public void setCallback(final Runnable callback) {
		final Application application = activity.getApplication();
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity resumed) {
				if (resumed == activity) {
					application.unregisterActivityLifecycleCallbacks(this);
					callback.run();
				}
			}

			@Override
			public void onActivityDestroyed(Activity destroyed) {
				if (destroyed == activity)
					application.unregisterActivityLifecycleCallbacks(this);
			}

			@Override
			public void onActivityCreated(Activity a, Bundle state) {
			}

			@Override
			public void onActivityStarted(Activity a) {
			}

			@Override
			public void onActivityPaused(Activity a) {
			}

			@Override
			public void onActivityStopped(Activity a) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity a, Bundle state) {
			}
		});
	}

	/** title: the text above the address; null for the default one. */
	public void share(String title) {
		String text = (title == null ? "我的日迹" : title) + (video != null && video.mVideoUrl != null ? " " + video.mVideoUrl : "");
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		send.putExtra("share_from", shareFrom);
		activity.startActivityForResult(Intent.createChooser(send, "分享"), 20002);
	}
}
