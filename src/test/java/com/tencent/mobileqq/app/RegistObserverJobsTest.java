package com.tencent.mobileqq.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.phone.BindNumberFromPcActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/** A business observer that a screen adds with registObserver hears the business handlers, and unRegistObserver stops it. */
@RunWith(RobolectricTestRunner.class)
public class RegistObserverJobsTest {

	/** The contact service answers off the UI thread: lets that answer and its UI part finish. */
	private static void settle() {
		for (int i = 0; i < 10; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	@Test
	public void theBindScreensRegisteredObserverHearsTheContactManagersAnswerUntilTheScreenCloses() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		PhoneContactManagerImp manager = (PhoneContactManagerImp) app.getManager(10);
		SecurityAccountServer.RespondQueryQQBindingStat stat = new SecurityAccountServer.RespondQueryQQBindingStat();
		stat.nationCode = "+86";
		stat.mobileNo = "13812345678";
		manager.setBindingStat(stat);
		manager.preferences.edit().putInt("contact_bind_state", 2).commit();
		ActivityController<BindNumberFromPcActivity> controller = Robolectric.buildActivity(BindNumberFromPcActivity.class,
				new Intent().putExtra("key_is_first_activity", true)).setup();
		BindNumberFromPcActivity screen = controller.get();

		screen.verifyButton.performClick();
		assertFalse(screen.verifyButton.isEnabled());
		settle();
		// The service stand-in refuses the bind: the screen's observer hears it, says so and lets the button be pressed again.
		assertTrue(screen.verifyButton.isEnabled());
		assertEquals("验证失败，请稍后重试",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

		controller.pause().stop().destroy();
		ShadowToast.reset();
		manager.requestBind("+86", "13812345678");
		settle();
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
