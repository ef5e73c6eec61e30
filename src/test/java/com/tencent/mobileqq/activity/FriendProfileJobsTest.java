package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mqq.app.MobileQQ;

/** FriendProfileActivity: the plain profile that ProfileActivity.openProfile starts. */
@RunWith(RobolectricTestRunner.class)
public class FriendProfileJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43700");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	/** Opens the profile that allInOne names as ProfileActivity.openProfile does from a screen. */
	private static FriendProfileActivity open(ProfileActivity.AllInOne allInOne) {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ProfileActivity.openProfile(from, allInOne);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(FriendProfileActivity.class.getName(), intent.getComponent().getClassName());
		FriendProfileActivity screen = Robolectric.buildActivity(FriendProfileActivity.class, intent).setup().get();
		// the card is loaded off the UI thread (CardLoadThread): it ends, then the card is shown
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if ("CardLoadThread".equals(t.getName())) {
				try {
					t.join(5000L);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void theStoredCardIsShownAndBackCloses() {
		Card card = new Card();
		card.uin = "43701";
		card.strNick = "  Ann  ";
		card.shGender = 1;
		card.age = 23;
		card.lVoteCount = 7;
		card.iQQLevel = 12;
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(card);
		em.close();

		// as a message's sender opens it: the uin alone
		FriendProfileActivity screen = open(new ProfileActivity.AllInOne("43701"));
		assertEquals("Ann", ((TextView) screen.findViewById(R.id.fp_nickname)).getText().toString());
		assertEquals(screen.getString(R.string.fp_female), ((TextView) screen.findViewById(R.id.fp_gender)).getText().toString());
		assertEquals("23" + screen.getString(R.string.fp_age_unit), ((TextView) screen.findViewById(R.id.fp_age)).getText().toString());
		assertEquals("7", ((TextView) screen.findViewById(R.id.fp_vote_count)).getText().toString());
		assertEquals("LV12 ", ((TextView) screen.findViewById(R.id.fp_level_text)).getText().toString());
		screen.findViewById(R.id.fp_title_left).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void onOnesOwnProfileTheCoverOpensTheChooserAndItsChoiceIsStored() {
		Card card = new Card();
		card.uin = "43700";
		card.strNick = "Me";
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(card);
		em.close();

		FriendProfileActivity screen = open(new ProfileActivity.AllInOne("43700", 2));
		assertEquals(1, screen.profileData.type);
		screen.findViewById(R.id.fp_background).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq.activity.MyBackgroundActivity", chooser.getComponent().getClassName());

		shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("result", 3));
		// the chosen cover's key is kept as the account's temporary cover until the server has it
		assertEquals(HexUtil.bytes2HexStr(ProfileActivity.getFilekeyFromIndex(3)), CardHandler.getTempCoverFileKey(screen, "43700"));
	}

	@Test
	public void onOnesOwnProfileTheFeedOpensTheWebSpacePageOverTls() {
		FriendProfileActivity screen = open(new ProfileActivity.AllInOne("43700", 2));
		screen.getSharedPreferences("sc_pref", Context.MODE_PRIVATE).edit().putBoolean("SC.IsCallQZone", false).commit();
		screen.findViewById(R.id.fp_feed_entry).performClick();
		String url = shadowOf(screen).getNextStartedActivity().getStringExtra("url");
		assertTrue(url, url.startsWith("https://") && url.contains("sid="));
	}

	@Test
	public void onAFriendsProfileAVoteCountsOnceTheRemarkRenamesAndChatOpens() {
		Card card = new Card();
		card.uin = "43702";
		card.strNick = "Bo";
		card.lVoteCount = 4;
		card.strSign = "hello";
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(card);
		em.close();

		FriendProfileActivity screen = open(new ProfileActivity.AllInOne("43702", 2));
		assertEquals("hello", ((TextView) screen.findViewById(R.id.fp_signature)).getText().toString());
		screen.findViewById(R.id.fp_vote).performClick();
		assertEquals("5", ((TextView) screen.findViewById(R.id.fp_vote_count)).getText().toString());
		screen.findViewById(R.id.fp_vote).performClick();
		assertEquals("5", ((TextView) screen.findViewById(R.id.fp_vote_count)).getText().toString());

		// the title action opens the menu of a friend: edit remark (5) and delete (6)
		screen.findViewById(R.id.fp_title_right).performClick();
		ListView menu = screen.optionDialog.listView;
		assertEquals(2, menu.getAdapter().getCount());
		shadowOf(menu).performItemClick(0);
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
		shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("result", "Bobby"));
		assertEquals("Bobby", ((TextView) screen.findViewById(R.id.fp_nickname)).getText().toString());

		// a friend's profile (type 2) offers the chat button, not add-friend
		assertEquals(View.VISIBLE, screen.findViewById(R.id.fp_top_left).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.fp_top_right).getVisibility());

		screen.findViewById(R.id.fp_top_left).performClick();
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("43702", chat.getStringExtra("uin"));
		assertEquals(0, chat.getIntExtra("uintype", -1));
		assertEquals("Bobby", chat.getStringExtra("uinname"));
	}
}
