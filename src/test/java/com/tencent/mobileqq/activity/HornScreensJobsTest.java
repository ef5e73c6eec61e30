package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.NearHornHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.HornDetail;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mqq.app.MobileQQ;
import unnamed.HornLayoutClickListener;

/** The horn list (the people-nearby horn strip's tap) and the publish screen (the list's button). */
@RunWith(RobolectricTestRunner.class)
public class HornScreensJobsTest {
	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43900");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	private static void waitFor(String toast) {
		long end = System.currentTimeMillis() + 5000L;
		while (!ShadowToast.showedToast(toast) && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(20L);
		}
		assertTrue("not told: " + toast, ShadowToast.showedToast(toast));
	}

	private static HornDetail horn(String uin, String nick, String content) {
		HornDetail horn = new HornDetail();
		horn.uin = uin;
		horn.nickName = nick;
		horn.content = content;
		horn.hornKey = uin;
		return horn;
	}

	private static HornListActivity openFromTheStrip() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		NearHornHandler handler = (NearHornHandler) app.getBusinessHandler(31);
		handler.hornList.clear();
		handler.hornList.add(horn("43901", "Ann", "hello all"));
		handler.hornList.add(horn("43902", "Bob", "anyone for tennis"));
		NearPeopleActivity nearby = Robolectric.buildActivity(NearPeopleActivity.class,
				new Intent(BaseApplicationImpl.getApplication(), NearPeopleActivity.class)).setup().get();
		new HornLayoutClickListener(nearby).onClick(null);
		Intent started = shadowOf(nearby).getNextStartedActivity();
		assertEquals(HornListActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(HornListActivity.class, started).setup().get();
	}

	@Test
	public void theListPinsTheNewestKeptHornListsTheOthersAndTellsTheFailedReload() {
		HornListActivity list = openFromTheStrip();
		assertEquals("Ann", ((TextView) list.findViewById(R.id.horn_list_top_nick)).getText().toString());
		assertEquals(1, list.adapter.getCount());
		TextView content = (TextView) list.adapter.getView(0, null, list.listView).findViewById(R.id.horn_item_content);
		assertEquals("anyone for tennis", content.getText().toString());
		// the server stand-in fails the reload: the kept horns stay
		waitFor(list.getString(R.string.horn_list_failed));
		assertEquals(1, list.adapter.getCount());
	}

	@Test
	public void publishSendsTheTextAndTellsTheFailure() {
		HornListActivity list = openFromTheStrip();
		list.findViewById(R.id.horn_list_publish).performClick();
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(HornPublishActivity.class.getName(), started.getComponent().getClassName());
		HornPublishActivity publish = Robolectric.buildActivity(HornPublishActivity.class, started).setup().get();
		publish.inputEdit.setText("a new horn");
		// the free horn goes at once; the stand-in fails it, and the button comes back
		publish.publishButton.performClick();
		assertFalse(publish.publishButton.isEnabled());
		waitFor(publish.getString(R.string.horn_publish_failed));
		assertTrue(publish.publishButton.isEnabled());
		assertFalse(publish.isFinishing());

		// once the free horn is used, a confirmation comes first
		BaseHornListActivity.mHornHandler.clearFlag("Vip_nearby_freeHorn");
		publish.publishButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.horn_publish_confirm).performClick();
		assertFalse(publish.publishButton.isEnabled());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// its failure comes back too (the button with it), before the next test starts
		long end = System.currentTimeMillis() + 5000L;
		while (!publish.publishButton.isEnabled() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(20L);
		}
		assertTrue(publish.publishButton.isEnabled());
	}
}
