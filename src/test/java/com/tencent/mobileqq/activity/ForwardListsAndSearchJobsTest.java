package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.contact.SearchResultDialog;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

import mqq.app.MobileQQ;

/** The forward screen's friend and troop rows, and the contact search, through their own listeners. */
@RunWith(RobolectricTestRunner.class)
public class ForwardListsAndSearchJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signInWithAFriend() {
		SimpleAccount account = new SimpleAccount("44000");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		Groups group = new Groups();
		group.group_id = 0;
		group.group_name = "Friends";
		em.persistOrReplace(group);
		em.close();
		Friends friend = new Friends();
		friend.uin = "44003";
		friend.name = "Ann";
		friend.groupid = 0;
		((FriendManager) app().getManager(6)).saveFriendsList(Arrays.asList(friend), 0L);
	}

	private static ForwardSelectionActivity openForward() {
		Intent intent = new Intent().putExtra("forward_type", -1).putExtra("forward_text", "see you");
		ForwardSelectionActivity screen = Robolectric.buildActivity(ForwardSelectionActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		return screen;
	}

	@Test
	public void aFriendRowOffersItsChatAndAHomeScreenShortcut() {
		ForwardSelectionActivity screen = openForward();
		ExpandableListAdapter friends = screen.friendListView.getExpandableListAdapter();
		View row = friends.getChildView(0, 0, true, null, screen.friendListView);

		row.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("44003", chat.getStringExtra("uin"));
		assertEquals("Ann", chat.getStringExtra("uinname"));

		row.performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(0);
		java.util.List<Intent> sent = shadowOf(screen.getApplication()).getBroadcastIntents();
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("44003", ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getStringExtra("uin"));
	}

	@Test
	public void aTroopFaceInTheForwardListOpensTheTroopsChatSettings() {
		TroopInfo troop = new TroopInfo();
		troop.troopuin = "44002";
		troop.troopcode = "54002";
		troop.troopname = "Climbers";
		app().getTroopManager().saveTroop(troop);
		ForwardSelectionActivity screen = openForward();
		ListView troops = (ListView) screen.findViewById(R.id.groups);
		View row = troops.getAdapter().getView(0, null, troops);
		ImageView face = findFace(row);

		face.performClick();
		Intent settings = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatOptionActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals("44002", settings.getStringExtra("uin"));
		assertEquals(1, settings.getIntExtra("uintype", -1));
	}

	private static ImageView findFace(View view) {
		if (view instanceof ImageView) {
			return (ImageView) view;
		}
		ViewGroup group = (ViewGroup) view;
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof ImageView || group.getChildAt(i) instanceof ViewGroup) {
				ImageView found = findFace(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theContactSearchShowsItsClearButtonWhileTypingHidesTheKeyboardOverItsResultsAndClosesOnCancel() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		SearchResultDialog search = new SearchResultDialog(screen, app(), 0);
		search.show();
		View clear = search.findViewById(SearchResultDialog.ID_CLEAR);

		search.searchInput.setText("an");
		assertEquals(1, search.resultAdapter.getCount());
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", search.searchInput.getText().toString());
		assertEquals(0, search.resultAdapter.getCount());
		assertEquals(View.GONE, clear.getVisibility());

		ViewGroup bar = (ViewGroup) search.searchInput.getParent();
		InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(search.searchInput, 0);
		View results = ((ViewGroup) bar.getParent()).getChildAt(1);
		results.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(shadowOf(keyboard).isSoftInputVisible());

		bar.getChildAt(bar.getChildCount() - 1).performClick();
		assertFalse(search.isShowing());
	}
}
