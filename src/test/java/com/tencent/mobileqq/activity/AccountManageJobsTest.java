package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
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

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

/** AccountManageActivity: no built screen starts it, so it opens by class name with no extras. */
@RunWith(RobolectricTestRunner.class)
public class AccountManageJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43900");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	@Test
	public void showsTheAccountsRowsAndGoesInvisibleFromTheHiddenRow() {
		app().setOnlineStatus(AppRuntime.Status.online);
		AccountManageActivity screen = Robolectric.buildActivity(AccountManageActivity.class,
				new Intent().setClassName(BaseApplicationImpl.getApplication(), AccountManageActivity.class.getName())).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.account_manage_title), screen.centerView.getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.onlineStatusImageView).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.hiddenStatusImageView).getVisibility());
		// no card: level 0 hides the level row; no VIP and no growth: the row offers to open VIP
		assertEquals(View.GONE, screen.findViewById(R.id.levelLayout).getVisibility());
		assertEquals(screen.getString(R.string.account_manage_open_vip),
				((TextView) screen.findViewById(R.id.openCenterTextView)).getText().toString());
		assertEquals(screen.getString(R.string.account_manage_entry_qrcode),
				((TextView) screen.findViewById(R.id.entry_qrcode).findViewById(R.id.entryName)).getText().toString());

		screen.findViewById(R.id.hiddenStatus).performClick();
		assertEquals(AppRuntime.Status.invisiable, app().getOnlineStatus());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.onlineStatusImageView).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.hiddenStatusImageView).getVisibility());
	}

	/** The level shows as icons of 64, 16, 4 and 1 from the highest down; QQ达人 counts the login days left. */
	@Test
	public void theCardsLevelBecomesIconsAndTheLoginDaysLeftAreTold() {
		Card card = new Card();
		card.uin = "43900";
		card.iQQLevel = 77; // 64 + 3 * 4 + 1
		card.bShowXMan = true;
		card.lLoginDays = 7;
		card.lQQMasterLogindays = 20;
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(card);
		em.close();

		AccountManageActivity screen = Robolectric.buildActivity(AccountManageActivity.class,
				new Intent().setClassName(BaseApplicationImpl.getApplication(), AccountManageActivity.class.getName())).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		CharSequence level = ((TextView) screen.findViewById(R.id.levelText)).getText();
		assertEquals("!###%", level.toString());
		assertEquals(5, ((Spanned) level).getSpans(0, level.length(), ImageSpan.class).length);
		assertEquals(String.format(screen.getString(R.string.account_manage_xman_days), 7, 13),
				((TextView) screen.findViewById(R.id.xManTextView)).getText().toString());
	}
}
