package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import mqq.app.MobileQQ;

/** The photo and background screens of com.tencent.mobileqq.activity (issue 14). */
@RunWith(RobolectricTestRunner.class)
public class PhotoScreensJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43100");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void myBackgroundShowsTheBackgroundsAndReturnsThePickedOne() {
		Card card = new Card();
		card.uin = app().getCurrentUin();
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(card);
		em.close();

		Intent intent = new Intent().setClassName(BaseApplicationImpl.getApplication(), MyBackgroundActivity.class.getName());
		intent.putExtra("backgroundindex", 2);
		MyBackgroundActivity screen = Robolectric.buildActivity(MyBackgroundActivity.class, intent).setup().get();
		assertEquals("选择一张图片作为资料卡背景", ((TextView) screen.findViewById(R.id.tipLabel)).getText().toString());
		GridView grid = (GridView) screen.findViewById(R.id.gridView);
		assertEquals(8, grid.getAdapter().getCount());
		// the default slot and the card's current one are selectable; the others are not on the phone
		assertEquals(100, screen.backgroundStates[0]);
		assertEquals(100, screen.backgroundStates[2]);
		assertEquals(0, screen.backgroundStates[5]);

		// a missing background downloads; the picture service is not rebuilt, so it fails and can be tapped again
		screen.onItemClick(grid, null, 5, 5);
		assertEquals(10, screen.backgroundStates[5]);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, screen.backgroundStates[5]);
		assertTrue(screen.transferProcessors.isEmpty());
		assertEquals(2, screen.selectedIndex);

		// a background on the phone is picked, and back stores it on the card and returns it
		screen.onItemClick(grid, null, 0, 0);
		assertEquals(0, screen.selectedIndex);
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("result", -1));
		em = app().getEntityManagerFactory().createEntityManager();
		Card saved = (Card) em.find(Card.class, app().getCurrentUin());
		em.close();
		assertEquals(0, ProfileActivity.getIndexFromFilekey(saved.vBackground));
	}
}
