package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.BizTroopObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.troop.activity.OpenTroopInfoActivity;
import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Troop screens: a system message shows the joiner's face; an open troop's members lead to one's own card and its member search filters them. */
@RunWith(RobolectricTestRunner.class)
public class TroopScreensJobsTest {

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void aJoinRequestShowsTheJoinersFace() {
		Intent intent = new Intent(BaseApplicationImpl.getApplication(), TroopRequestActivity.class)
				.putExtra("troopCode", "40051").putExtra("troopRequestUin", "40052").putExtra("troopMsgTpype", 84);
		TroopRequestActivity screen = Robolectric.buildActivity(TroopRequestActivity.class, intent).setup().get();
		assertNotNull(find(screen.getWindow().getDecorView(), ImageView.class).getBackground());
	}

	@Test
	public void theRowAboveAnOpenTroopsMembersOpensTheAccountsOwnCard() {
		Intent intent = new Intent(BaseApplicationImpl.getApplication(), OpenTroopMemberListActivity.class)
				.putExtra(OpenTroopInfoActivity.EXTRA_TROOP_UIN, "40061").putExtra(OpenTroopInfoActivity.EXTRA_TROOP_CODE, "40061");
		OpenTroopMemberListActivity screen = Robolectric.buildActivity(OpenTroopMemberListActivity.class, intent).setup().get();
		View self = findText(screen.getWindow().getDecorView(), "我的资料");
		self.performClick();
		assertNotNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void typingInTheMemberSearchFiltersTheMembersItsClearButtonEmptiesItAndClosingItHidesTheKeyboard() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		for (String name : new String[] { "Dee", "Eve" }) {
			TroopMemberInfo member = new TroopMemberInfo();
			member.troopuin = "40063";
			member.memberuin = "3006" + name.length() + name.charAt(0);
			member.troopnick = name;
			em.persist(member);
		}
		em.close();
		Intent intent = new Intent(BaseApplicationImpl.getApplication(), OpenTroopMemberListActivity.class)
				.putExtra(OpenTroopInfoActivity.EXTRA_TROOP_UIN, "40063").putExtra(OpenTroopInfoActivity.EXTRA_TROOP_CODE, "40063");
		OpenTroopMemberListActivity screen = Robolectric.buildActivity(OpenTroopMemberListActivity.class, intent).setup().get();
		((ViewGroup) screen.contentView).getChildAt(0).performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		screen.searchInput.setText("de");
		ListView results = find(search.getWindow().getDecorView(), ListView.class);
		assertEquals(1, results.getAdapter().getCount());
		assertEquals("Dee", results.getAdapter().getItem(0));
		findText(search.getWindow().getDecorView(), "×").performClick();
		assertEquals("", screen.searchInput.getText().toString());
		assertEquals(0, results.getAdapter().getCount());
		screen.searchInput.setText("de");

		InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(screen.searchInput, 0);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		findText(search.getWindow().getDecorView(), "取消").performClick();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void anOpenTroopsMemberListLoadsThroughItsObserverAndShowsTheAnsweredMembersInNameOrder() throws InterruptedException {
		Intent intent = new Intent(BaseApplicationImpl.getApplication(), OpenTroopMemberListActivity.class)
				.putExtra(OpenTroopInfoActivity.EXTRA_TROOP_UIN, "40065").putExtra(OpenTroopInfoActivity.EXTRA_TROOP_CODE, "40065");
		OpenTroopMemberListActivity screen = Robolectric.buildActivity(OpenTroopMemberListActivity.class, intent).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 500 && loading.isShowing(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertFalse(loading.isShowing());

		TroopMemberInfo zoe = new TroopMemberInfo();
		zoe.memberuin = "30065";
		zoe.troopnick = "Zoe";
		TroopMemberInfo amy = new TroopMemberInfo();
		amy.memberuin = "30066";
		amy.troopnick = "amy";
		screen.app.getBusinessHandler(21).notifyUI(BizTroopObserver.TYPE_TROOP_MEMBER_LIST_RESULT_3, true, new Object[] { 0, Arrays.asList(zoe, amy) });
		ListView rows = find(screen.getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < 500 && rows.getAdapter().getCount() < 2; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("amy", rows.getAdapter().getItem(0));
		assertEquals("Zoe", rows.getAdapter().getItem(1));
	}

	@Test
	public void tappingChatBeforeAnOpenTroopsInfoHasArrivedDoesNotCrash() {
		Intent intent = new Intent(BaseApplicationImpl.getApplication(), OpenTroopInfoActivity.class).putExtra("uin", "40067");
		OpenTroopInfoActivity screen = Robolectric.buildActivity(OpenTroopInfoActivity.class, intent).setup().get();
		screen.chatButton.performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
