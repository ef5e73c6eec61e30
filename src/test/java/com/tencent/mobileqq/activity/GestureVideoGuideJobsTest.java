package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Screens of com.tencent.mobileqq.activity . */
@RunWith(RobolectricTestRunner.class)
public class GestureVideoGuideJobsTest {
	@Test
	public void theGestureVideoGuideShowsItsButtonsAfterTheVideoAndEntersTheShortVideo() {
		UserGuideAVGestureActivity screen = Robolectric.buildActivity(UserGuideAVGestureActivity.class,
				new Intent().putExtra("user_guide_avgesture_install_type", 2)).setup().get();
		try {
			View poster = screen.findViewById(R.id.user_guide_poster);
			View guide = screen.findViewById(R.id.layout_guide);
			VideoView video = UserGuideAVGestureActivity.getVideoView(screen);
			assertTrue(UserguideActivity.guideVisible);
			assertEquals(View.GONE, guide.getVisibility());
			assertEquals(View.VISIBLE, poster.getVisibility());
			assertEquals(screen.findViewById(R.id.root_layout), video.getParent());

			shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
			assertTrue(video.isPlaying());
			assertEquals(View.GONE, poster.getVisibility());

			shadowOf(video).getOnCompletionListener().onCompletion(null);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
			assertEquals(View.GONE, guide.getVisibility());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
			assertEquals(View.VISIBLE, guide.getVisibility());
			assertEquals(View.GONE, screen.findViewById(R.id.btn_cancle).getVisibility());

			// A new install enters QQ from the guide: the short video is not started after it.
			android.widget.TextView enter = (android.widget.TextView) screen.findViewById(R.id.btn_enter);
			assertEquals("进入QQ", enter.getText().toString());
			enter.performClick();
			assertTrue(screen.isFinishing());
			assertEquals(Activity.RESULT_CANCELED, ShortVideoLauncher.resultCode);
			assertFalse(UserguideActivity.guideVisible);
			Intent next = shadowOf(screen).getNextStartedActivity();
			boolean login = BaseApplicationImpl.getApplication().getRuntime().isLogin();
			assertEquals((login ? SplashActivity.class : LoginActivity.class).getName(), next.getComponent().getClassName());
			assertEquals(2, next.getIntExtra("user_guide_avgesture_install_type", 0));
		} finally {
			ShortVideoLauncher.resultCode = Activity.RESULT_CANCELED;
			UserguideActivity.guideVisible = false;
		}
	}
}
