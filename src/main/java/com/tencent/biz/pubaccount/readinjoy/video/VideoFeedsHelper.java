package com.tencent.biz.pubaccount.readinjoy.video;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.biz.pubaccount.readinjoy.struct.BaseVideoArticleInfo;
import com.tencent.qphone.base.util.QLog;

/**
 * Opens the video feeds screen on a video from a list. That screen (the full-screen feed of
 * videos) stands in no file of any part and no built class plays a feed, so the opening is logged
 * and goes no further.
 */
public class VideoFeedsHelper {
	public static void launchVideoFeeds(Activity activity, Bundle bundle, int videoFromType, BaseVideoArticleInfo info) {
		if (QLog.isColorLevel())
			QLog.d("VideoFeedsHelper", 2, "launchVideoFeeds from " + videoFromType + " article " + (info == null ? -1 : info.articleID));
	}

	/** As launchVideoFeeds, opening from the item's cover at (x, y) of the given size. */
	public static void launchVideoFeedsWithAnimation(Activity activity, Bundle bundle, int videoFromType, BaseVideoArticleInfo info,
			int x, int y, int width, int height, boolean fromWeiShi) {
		launchVideoFeeds(activity, bundle, videoFromType, info);
	}
}
