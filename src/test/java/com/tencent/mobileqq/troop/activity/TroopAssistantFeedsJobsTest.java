package com.tencent.mobileqq.troop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.troop.logic.VideoPlayLogic;
import com.tencent.mobileqq.troop.widget.VideoViewX;

import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The troop assistant's feeds screen (005), opened with its page's address. */
@RunWith(RobolectricTestRunner.class)
public class TroopAssistantFeedsJobsTest {
	@Test
	public void theFeedsPageShowsWithTheVideoPlayersPlaceOverIt() throws Exception {
		String url = "http://feeds.example/troop_assistant";
		ActivityController<TroopAssistantFeedsActivity> controller =
				Robolectric.buildActivity(TroopAssistantFeedsActivity.class, new Intent().putExtra("url", url)).setup();
		TroopAssistantFeedsActivity screen = controller.get();
		ViewGroup frame = (ViewGroup) screen.findViewById(R.id.webview_frame);
		assertEquals(2, frame.getChildCount());
		WebView page = (WebView) frame.getChildAt(0);
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
		RelativeLayout feeds = (RelativeLayout) frame.getChildAt(1);

		// A feed's video, off Wi-Fi, asks first; once confirmed it plays in a player over the page.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable task) {
				task.run();
			}
		});
		screen.playVideo("http://video.example/feed.mp4", "", null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup player = (ViewGroup) feeds.getChildAt(0);
		assertEquals(View.VISIBLE, player.getVisibility());
		assertTrue(player.getChildAt(0) instanceof VideoViewX);

		// A stream that fails once it plays shows the error instead of moving to the next address.
		java.lang.reflect.Field field = TroopAssistantFeedsActivity.class.getDeclaredField("videoPlayLogic");
		field.setAccessible(true);
		VideoPlayLogic logic = (VideoPlayLogic) field.get(screen);
		VideoPlayLogic.getVideoUrls(logic).add("http://video.example/feed-2.mp4");
		logic.onVideoStarted(null);
		logic.onError(null, 1, 0);
		assertTrue(player.findViewById(2131296359) != null);
		controller.pause().stop().destroy();
	}
}
