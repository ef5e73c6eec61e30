package com.melsavio.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melsavio.account.data.LocalDataCleaner;
import com.melsavio.account.data.PlatformHolder;
import com.melsavio.account.platform.PlatformHandler;
import com.melsavio.account.platform.wechat.WeChatPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The account module's platform screen (com.melsavio.account.ui.ActionActivity). */
@RunWith(RobolectricTestRunner.class)
public class AccountActionJobsTest {

	/** A login platform as the account module hands one to the screen. */
	static class RecordingPlatform implements PlatformHandler {
		Activity attached;
		int attachCount;
		int resultCode = Integer.MIN_VALUE;

		@Override
		public void attach(Activity activity) {
			attached = activity;
			attachCount++;
		}

		@Override
		public void handleResponse(Object resp) {
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			this.resultCode = resultCode;
		}
	}

	@After
	public void releaseHolder() {
		PlatformHolder.release(RuntimeEnvironment.getApplication());
	}

	private static Intent platformIntent(int actionType) {
		return new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class)
				.putExtra("KEY_ACTION_TYPE", actionType);
	}

	@Test
	public void heldPlatformIsAttachedGetsTheResultAndIsReleasedWhenTheScreenCloses() {
		RecordingPlatform platform = new RecordingPlatform();
		PlatformHolder.setPlatform(platform);

		ActivityController<ActionActivity> controller =
				Robolectric.buildActivity(ActionActivity.class, platformIntent(1)).setup();
		ActionActivity screen = controller.get();
		assertSame(screen, platform.attached);
		assertFalse(screen.isFinishing());

		screen.onActivityResult(7, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, platform.resultCode);
		assertTrue(screen.isFinishing());

		controller.pause().stop().destroy();
		assertNull(PlatformHolder.getPlatform());
	}

	@Test
	public void actionZeroClearsTheLocalAccountData() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences(LocalDataCleaner.PREFS_NAME, Context.MODE_PRIVATE);
		prefs.edit().putString("token", "t").commit();
		PlatformHolder.setPlatform(new RecordingPlatform());

		Robolectric.buildActivity(ActionActivity.class, platformIntent(0)).setup();

		assertFalse(prefs.contains("token"));
	}

	@Test
	public void withNoPlatformHeldThePlatformScreenClosesAtOnce() {
		ActionActivity screen = Robolectric.buildActivity(ActionActivity.class, platformIntent(1)).setup().get();

		assertTrue(screen.isFinishing());
	}

	@Test
	public void shareModeHandsTheIntentToTheShareLibraryAndStaysOpen() {
		RecordingPlatform platform = new RecordingPlatform();
		PlatformHolder.setPlatform(platform);

		ActivityController<ActionActivity> controller = Robolectric.buildActivity(ActionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class)).setup();

		assertFalse(controller.get().isFinishing());
		assertEquals(0, platform.attachCount);
		controller.pause().stop().destroy();
		assertSame(platform, PlatformHolder.getPlatform());
	}

	@Test
	public void weChatPlatformScreenClosesWhenTheUserComesBackFromWeChat() {
		PlatformHolder.setPlatform(new WeChatPlatform());
		ActivityController<ActionActivity> controller =
				Robolectric.buildActivity(ActionActivity.class, platformIntent(1)).setup();
		assertFalse(controller.get().isFinishing());

		controller.pause().stop().restart().start().resume();

		assertTrue(controller.get().isFinishing());
	}
}
