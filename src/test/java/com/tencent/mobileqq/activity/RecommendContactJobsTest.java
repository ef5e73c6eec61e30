package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.data.RecommendTroopInfo;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import mqq.app.MobileQQ;

/** The recommended contacts screen of 024 (RecommendContactActivity): its friend and troop tabs. */
@RunWith(RobolectricTestRunner.class)
public class RecommendContactJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43200");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	private static void store(Entity e) {
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persist(e);
		em.close();
	}

	/** Opens the screen as the conversation list does for the recommendation conversation. */
	private static RecommendContactActivity open() {
		Intent intent = new Intent().setClassName(BaseApplicationImpl.getApplication(), "com.tencent.mobileqq.activity.RecommendContactActivity");
		intent.setFlags(67108864);
		RecommendContactActivity screen = (RecommendContactActivity) Robolectric.buildActivity(RecommendContactActivity.class, intent).setup().get();
		settle();
		return screen;
	}

	/** The tabs read their recommendations off the UI thread: lets that work and its UI part finish. */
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
	public void theRecommendedFriendsAreListedAndAddOpensTheFriendRequest() {
		RecommendContactMsg older = new RecommendContactMsg();
		older.uin = "43201";
		older.nickName = "Bea";
		older.source = "可能认识的人";
		older.timeStamp = 1400000000L;
		store(older);
		RecommendContactMsg newer = new RecommendContactMsg();
		newer.uin = "43202";
		newer.contactName = "Cid";
		newer.nationCode = "+86";
		newer.mobileCode = "13800000000";
		newer.timeStamp = 1400090000L;
		store(newer);

		RecommendContactActivity screen = open();
		ListView list = screen.friendListView;
		assertEquals(2, screen.friendAdapter.getCount());
		assertEquals(View.GONE, screen.emptyTipView.getVisibility());
		View first = screen.friendAdapter.getView(0, null, list);
		assertEquals("Cid", ((TextView) first.findViewById(R.id.recommend_name)).getText().toString());
		assertEquals("手机通讯录：Cid", ((TextView) first.findViewById(R.id.recommend_info)).getText().toString());
		View second = screen.friendAdapter.getView(1, null, list);
		assertEquals("Bea", ((TextView) second.findViewById(R.id.recommend_name)).getText().toString());
		// the day after: both rows start a group of their own
		assertEquals(View.VISIBLE, second.findViewById(R.id.recommend_time).getVisibility());

		second.findViewById(R.id.recommend_add).performClick();
		Intent add = shadowOf(screen).getNextStartedActivity();
		assertEquals(AddFriendLogicActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("43201", add.getStringExtra("uin"));
		assertEquals(3003, add.getIntExtra("source_id", 0));
		assertEquals("Bea", add.getStringExtra("nick_name"));
	}

	@Test
	public void aRecommendedTroopIsShownOnItsInformationScreenWhenItsDetailsCannotBeHad() {
		RecommendTroopInfo troop = new RecommendTroopInfo();
		troop.uin = "53201";
		troop.code = "63201";
		troop.name = "Hikers";
		troop.fingerMemo = "weekend walks";
		troop.location = "Hangzhou";
		troop.timeStamp = 1400000000L;
		store(troop);

		RecommendContactActivity screen = open();
		// the troop tab lists the recommended troop
		screen.findViewById(R.id.recommend_tab_troop).performClick();
		settle();
		assertEquals(1, screen.troopAdapter.getCount());
		View row = screen.troopAdapter.getView(0, null, screen.troopListView);
		assertEquals("Hikers", ((TextView) row.findViewById(R.id.recommend_troop_name)).getText().toString());
		assertEquals("Hangzhou", ((TextView) row.findViewById(R.id.recommend_troop_location)).getText().toString());

		// join asks for the troop's details; without a server they fail and the troop's page opens
		row.findViewById(R.id.recommend_troop_join).performClick();
		settle();
		Intent info = shadowOf(screen).getNextStartedActivity();
		assertEquals(TroopInfoActivity.class.getName(), info.getComponent().getClassName());
		ProfileActivity.AllInOne all = info.getParcelableExtra("AllInOne");
		assertEquals("53201", all.uin);
		assertEquals("63201", all.troopCode);
		assertTrue(screen.pendingTroop == null);
	}
}
