package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.KplCard;
import com.tencent.mobileqq.data.KplRoleInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mqq.app.MobileQQ;

/** KPLProfileCardActivity: a game player's card, opened with the player in "param_wzry_data". */
@RunWith(RobolectricTestRunner.class)
public class KplProfileCardJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43600");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	private static KplRoleInfo role(String name, String score) {
		KplRoleInfo r = new KplRoleInfo();
		r.roleName = name;
		r.roleScore = score;
		r.roleUrl = "http://127.0.0.1/" + name + ".png";
		return r;
	}

	@Test
	public void theStoredGameCardIsShownAndAddFriendCarriesThePlayer() throws Exception {
		KplCard card = new KplCard();
		card.uin = "43601";
		card.qqNick = "Ann";
		card.gameNick = "Gamer";
		card.gender = 1;
		card.gameLevel = "钻石";
		card.commonInfo = "深圳";
		card.mvpLevel = 12;
		card.roleList.add(role("Hero1", "90"));
		card.roleList.add(null);
		card.roleList.add(role("Hero2", "80"));
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(card);
		em.close();

		KplRoleInfo.WZRYUIinfo player = new KplRoleInfo.WZRYUIinfo();
		player.uin = "43601";
		Intent intent = new Intent(BaseApplicationImpl.getApplication(), KPLProfileCardActivity.class);
		intent.putExtra("param_wzry_data", player);
		KPLProfileCardActivity screen = Robolectric.buildActivity(KPLProfileCardActivity.class, intent).setup().get();
		TextView nick = (TextView) screen.headerView.findViewById(R.id.kpl_nickname);
		for (int i = 0; i < 100 && nick.getText().length() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Gamer(Ann)", nick.getText().toString());
		ViewGroup rows = (ViewGroup) screen.headerView.findViewById(R.id.kpl_info_rows);
		assertEquals(2, rows.getChildCount());
		assertEquals("女 钻石", ((TextView) rows.getChildAt(0).findViewById(R.id.kpl_info_text)).getText().toString());
		// the roles came back from their column; the empty one is left out
		ViewGroup roles = (ViewGroup) screen.headerView.findViewById(R.id.kpl_roles);
		assertEquals(2, roles.getChildCount());
		assertEquals("Hero2", ((TextView) roles.getChildAt(1).findViewById(R.id.kpl_role_name)).getText().toString());

		Button add = (Button) screen.findViewById(R.id.kpl_add_friend);
		assertTrue(add.isEnabled());
		add.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(AddFriendLogicActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("43601", next.getStringExtra(AddFriendLogicActivity.PARAM_UIN));
		KplRoleInfo.WZRYUIinfo sent = (KplRoleInfo.WZRYUIinfo) next.getSerializableExtra("param_wzry_data");
		assertNotNull(sent.verifyMsg);
		assertEquals(3045, next.getIntExtra(AddFriendLogicActivity.PARAM_SOURCE_ID, 0));
	}

	@Test
	public void withoutAStoredCardNothingIsBoundAndOfflineAddFriendOnlyWarns() throws Exception {
		KplRoleInfo.WZRYUIinfo player = new KplRoleInfo.WZRYUIinfo();
		player.uin = "43602";
		Intent intent = new Intent(BaseApplicationImpl.getApplication(), KPLProfileCardActivity.class);
		intent.putExtra("param_wzry_data", player);
		KPLProfileCardActivity screen = Robolectric.buildActivity(KPLProfileCardActivity.class, intent).setup().get();
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.findViewById(R.id.kpl_add_friend).isEnabled());
		ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		screen.findViewById(R.id.kpl_add_friend).performClick();
		assertEquals(screen.getString(R.string.kpl_no_network),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
		assertNull(shadowOf(screen).getNextStartedActivity());
		screen.findViewById(R.id.kpl_back).performClick();
		assertTrue(screen.isFinishing());
	}
}
