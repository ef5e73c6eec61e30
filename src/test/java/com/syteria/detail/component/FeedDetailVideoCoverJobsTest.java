package com.syteria.detail.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.syteria.business.datamodel.tools.FeedDataConvertHelper;
import com.syteria.view.FeedImageView;

import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.s_picurl;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The feed detail shows a video's big cover on Wi-Fi and its small cover elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailVideoCoverJobsTest {
	private static s_picurl picture(String url) {
		s_picurl p = new s_picurl();
		p.url = url;
		p.width = 400;
		p.height = 300;
		return p;
	}

	private static FeedImageView find(View view) {
		if (view instanceof FeedImageView)
			return (FeedImageView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				FeedImageView f = find(((ViewGroup) view).getChildAt(i));
				if (f != null)
					return f;
			}
		return null;
	}

	private static String coverShown(int networkType) {
		com.tencent.common.app.BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				networkType, 0, true, NetworkInfo.State.CONNECTED));
		cell_video video = new cell_video();
		video.coverurl = new HashMap<Integer, s_picurl>();
		video.coverurl.put(1, picture("http://example.invalid/small.jpg"));
		video.coverurl.put(2, picture("http://example.invalid/big.jpg"));
		FeedDetailContent content = new FeedDetailContent(activity, 0, 1L, new Handler(), "p", "", null);
		assertTrue(content.bindVideo(FeedDataConvertHelper.getVideo(video), false, false));
		return find(content).getAsyncImage();
	}

	@Test
	public void wifiShowsTheBigCoverAndOtherNetworksTheSmallOne() {
		assertEquals("http://example.invalid/big.jpg", coverShown(ConnectivityManager.TYPE_WIFI));
		assertEquals("http://example.invalid/small.jpg", coverShown(ConnectivityManager.TYPE_MOBILE));
	}
}
