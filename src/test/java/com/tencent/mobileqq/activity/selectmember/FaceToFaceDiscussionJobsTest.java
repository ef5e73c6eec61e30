package com.tencent.mobileqq.activity.selectmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.NearFieldDiscussObserver;
import com.tencent.mobileqq.app.QQAppInterface;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import tencent.im.nearfield_discuss.nearfield_discuss;

/** The small parts' jobs: the face-to-face discussion screen and its network receiver. */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceDiscussionJobsTest {
	private QQAppInterface app;

	@Before
	public void signIn() {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount("40041");
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	private static nearfield_discuss.UserProfile member(long uin, String nick) {
		nearfield_discuss.UserProfile p = new nearfield_discuss.UserProfile();
		p.uint64_uin.set(uin);
		p.str_nick.set(nick);
		return p;
	}

	/**
	 * A trivial code is refused without a request; a real one goes to handler 36, whose failing
	 * answer gives the keypad back; a successful one shows who keyed it.
	 */
	@Test
	public void aKeyedCodeIsSentAndItsAnswerShowsTheMembersOrGivesTheKeypadBack() throws Exception {
		CreateFaceToFaceDiscussionActivity screen = Robolectric.buildActivity(CreateFaceToFaceDiscussionActivity.class).setup().get();
		for (android.widget.ImageView k : Arrays.asList(screen.key1, screen.key2, screen.key3, screen.key4))
			k.performClick();
		assertFalse(screen.key5.isEnabled());
		assertFalse(screen.shouldCancelOnExit);
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertEquals(0, screen.inputBuffer.length());
		assertTrue(screen.key5.isEnabled());

		final CountDownLatch answered = new CountDownLatch(1);
		NearFieldDiscussObserver waiter = new NearFieldDiscussObserver() {
			@Override
			protected void onBindNearFieldDiscuss(boolean isSuccess, java.util.List<?> members) {
				answered.countDown();
			}
		};
		app.addObserver(waiter, true);
		for (android.widget.ImageView k : Arrays.asList(screen.key5, screen.key8, screen.key1, screen.key3))
			k.performClick();
		assertEquals("5813", screen.inputBuffer.toString());
		assertTrue(answered.await(20, TimeUnit.SECONDS));
		app.removeObserver(waiter);
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertEquals(0, screen.inputBuffer.length());
		assertTrue(screen.key5.isEnabled());
		assertFalse(screen.resultShown);

		app.notifyObservers(NearFieldDiscussObserver.class, NearFieldDiscussObserver.TYPE_BIND, true,
				Arrays.asList(member(40041L, "me"), member(30091L, "Bob")));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.resultShown);
		assertEquals(3, screen.memberGrid.getAdapter().getCount());
		View0.layout(screen);
		TextView name = (TextView) screen.memberGrid.getChildAt(1).findViewById(com.tencent.mobileqq.R.id.f2f_member_name);
		assertEquals("Bob", name.getText().toString());
	}

	/** While the members are shown, a network change asks again who keyed the code (message 0). */
	@Test
	public void aNetworkChangeRefreshesTheShownMembers() {
		ActivityController<CreateFaceToFaceDiscussionActivity> c = Robolectric.buildActivity(CreateFaceToFaceDiscussionActivity.class).setup();
		CreateFaceToFaceDiscussionActivity screen = c.get();
		screen.delayedHandler.removeMessages(0);
		screen.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.delayedHandler.hasMessages(0));

		// the bind's answer shows who keyed the code
		app.notifyObservers(NearFieldDiscussObserver.class, NearFieldDiscussObserver.TYPE_BIND, true,
				Arrays.asList(member(40041L, "me"), member(30091L, "Bob")));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.resultShown);
		screen.delayedHandler.removeMessages(0);
		screen.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.delayedHandler.hasMessages(0));
		c.pause();
		assertFalse(screen.delayedHandler.hasMessages(0));
	}

	/** Lays the grid out so its cells exist. */
	private static final class View0 {
		static void layout(CreateFaceToFaceDiscussionActivity screen) {
			android.view.View root = screen.getWindow().getDecorView();
			root.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
					android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
		}
	}
}
