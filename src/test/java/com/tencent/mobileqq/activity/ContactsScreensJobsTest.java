package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.contact.SearchResultDialog;
import com.tencent.mobileqq.app.FrameActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.persistence.EntityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens that the contact list's title buttons and its public account row open. */
@RunWith(RobolectricTestRunner.class)
public class ContactsScreensJobsTest {
	private static SplashActivity contactsTab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("tab_index", 1);
		return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
	}

	/** Add opens the add-contacts screen; the group button opens the group manager. */
	@Test
	public void theTitleButtonsOpenTheAddContactsScreenAndTheGroupManager() {
		com.tencent.mobileqq.activity.SplashActivityTest.signInThroughTheRuntime();
		SplashActivity main = contactsTab();
		main.findViewById(R.id.contacts_add_contact).performClick();
		assertEquals(AddContactActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.contacts_group_manager).performClick();
		assertEquals(GroupManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The public account row lists the followed accounts; one opens its chat as a public account (1008). */
	@Test
	public void thePublicAccountRowListsTheFollowedAccountsAndOpensOnesChat() {
		com.tencent.mobileqq.activity.SplashActivityTest.signInThroughTheRuntime();
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		PublicAccountInfo info = new PublicAccountInfo();
		info.uin = "2010741172";
		info.name = "Weather";
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		em.persist(info);
		em.close();
		SplashActivity main = contactsTab();
		main.findViewById(R.id.contacts_public_account_row).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(PublicAccountActivity.class.getName(), open.getComponent().getClassName());

		PublicAccountActivity screen = Robolectric.buildActivity(PublicAccountActivity.class, open).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.public_account_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Weather", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("2010741172", chat.getStringExtra("uin"));
		assertEquals(1008, chat.getIntExtra("uintype", 0));
	}

	/** The contacts search finds a stored troop by its name; picking it opens the troop's chat. */
	@Test
	public void theContactsSearchFindsATroopByNameAndOpensItsChat() {
		com.tencent.mobileqq.activity.SplashActivityTest.signInThroughTheRuntime();
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		TroopInfo troop = new TroopInfo();
		troop.troopuin = "30101";
		troop.troopcode = "30102";
		troop.troopname = "Hikers";
		app.getTroopManager().saveTroop(troop);
		SplashActivity main = contactsTab();
		main.findViewById(R.id.contacts_search_field).performClick();
		SearchResultDialog search = (SearchResultDialog) ((Contacts) ((FrameActivity) main).getCurrentFrame()).searchDialog;
		search.searchInput.setText("Hik");
		assertEquals(1, search.resultAdapter.getCount());
		((ListView) ((ViewGroup) search.searchInput.getParent().getParent()).getChildAt(1)).performItemClick(null, 0, 0);

		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("30101", chat.getStringExtra("uin"));
		assertEquals(1, chat.getIntExtra("uintype", 0));
		assertEquals("30102", chat.getStringExtra("troop_uin"));
		assertEquals("Hikers", chat.getStringExtra("uinname"));
		assertFalse(search.isShowing());
	}
}
