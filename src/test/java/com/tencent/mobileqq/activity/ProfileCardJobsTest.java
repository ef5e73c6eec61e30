package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ShieldListObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The profile card (qq_profilecard_layout): the own card as the settings open it, and a friend's. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCardJobsTest {
	private static FriendProfileCardActivity open(ProfileActivity.AllInOne who) {
		FriendProfileCardActivity card = Robolectric.buildActivity(FriendProfileCardActivity.class,
				new Intent().putExtra(ProfileActivity.KEY_ALL_IN_ONE, who)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return card;
	}

	private static View row(FriendProfileCardActivity card, String label) {
		ViewGroup rows = (ViewGroup) card.findViewById(R.id.profilecard_rows);
		for (int i = 0; i < rows.getChildCount(); i++)
			if (label.equals(((TextView) rows.getChildAt(i)).getText().toString()))
				return rows.getChildAt(i);
		return null;
	}

	@Test
	public void theOwnCardShowsTheAccountsCardAndItsEditRowSendsTheNewNick() throws InterruptedException {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new SimpleAccount("30063"));
		Card own = new Card();
		own.uin = "30063";
		own.strNick = "Own nick";
		own.strSign = "Own sign";
		((FriendsManager) app.getManager("FRIEND_MANAGER")).saveCard(own);
		ProfileActivity.AllInOne self = new ProfileActivity.AllInOne("30063", 21);
		self.mode = 1;
		FriendProfileCardActivity card = open(self);

		assertEquals("Own nick", ((TextView) card.findViewById(R.id.profilecard_name)).getText().toString());
		assertEquals("30063", ((TextView) card.findViewById(R.id.profilecard_uin)).getText().toString());
		assertEquals("Own sign", ((TextView) card.findViewById(R.id.profilecard_sign)).getText().toString());
		assertEquals("30063", card.findViewById(R.id.profilecard_avatar).getTag());
		row(card, "编辑资料").performClick();
		ShadowActivity.IntentForResult edit = shadowOf(card).getNextStartedActivityForResult();
		assertEquals(1007, edit.requestCode);
		DetailProfileActivity details = Robolectric.buildActivity(DetailProfileActivity.class, edit.intent).setup().get();
		details.findViewById(R.id.nick_layout).performClick();
		ShadowActivity.IntentForResult nick = shadowOf(details).getNextStartedActivityForResult();
		shadowOf(details).receiveResult(nick.intent, Activity.RESULT_OK, new Intent().putExtra("result", "Neo Nick"));
		assertEquals("Neo Nick", details.nickname);
		// the new nick goes to the message service, whose stand-in fails it
		assertEquals(details.getString(R.string.edit_profile_error), toastWhenItComes());
	}

	/** The text of the toast shown next (a QQToast's or a plain one's), waiting for the service's answer. */
	private static String toastWhenItComes() throws InterruptedException {
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View text = ShadowToast.getLatestToast().getView() == null ? null : ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		return text != null ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void theReportRowOfAStrangersCardGoesToTheServiceWhoseFailureAToastTells() throws InterruptedException {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new SimpleAccount("30066"));
		FriendProfileCardActivity card = open(new ProfileActivity.AllInOne("40066", 2));
		row(card, "举报").performClick();
		assertEquals("举报失败，请稍后重试", toastWhenItComes());
	}

	@Test
	public void aPhoneContactsCardIsSavedAndItsMessageHandsItToTheCard() throws InterruptedException {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new SimpleAccount("30065"));
		ProfileActivity.AllInOne contact = new ProfileActivity.AllInOne("40065", 2);
		contact.contactInfos = new ArrayList<ProfileActivity.CardContactInfo>(
				Arrays.asList(new ProfileActivity.CardContactInfo("Bob", "13800000065", "86")));
		FriendProfileCardActivity card = open(contact);
		// ContactCardSaveThread saves the contact's card, then sends it as message 4 to the card's handler
		for (Thread t : Thread.getAllStackTraces().keySet())
			if ("ContactCardSave".equals(t.getName()))
				t.join(5000L);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("13800000065", card.contactCard.mobileNo);
		assertEquals("Bob", card.contactCard.strContactName);
	}

	@Test
	public void aFriendsCardFollowsTheShieldListAndClosesWithBack() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new SimpleAccount("30064"));
		ProfileActivity.AllInOne friend = new ProfileActivity.AllInOne("40064", 2);
		friend.nickname = "Friend";
		friend.isFriend = true;
		FriendProfileCardActivity card = open(friend);
		assertEquals("Friend", ((TextView) card.findViewById(R.id.profilecard_name)).getText().toString());
		assertNotNull(row(card, "屏蔽此人"));

		app.notifyObservers(ShieldListObserver.class, ShieldListObserver.TYPE_ADD_SHIELD_LIST_2, true,
				new Object[] { Arrays.asList(Long.valueOf(40064L)) });
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(row(card, "取消屏蔽"));

		card.findViewById(R.id.profilecard_back).performClick();
		assertTrue(card.isFinishing());
	}
}
