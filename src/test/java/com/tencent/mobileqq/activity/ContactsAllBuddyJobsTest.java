package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.adapter.AllBuddyListAdapter;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import mqq.app.MobileQQ;

/** The Contacts tab's list of all friends, as Contacts.setAdapters makes it. */
@RunWith(RobolectricTestRunner.class)
public class ContactsAllBuddyJobsTest {
	private static Friends friend(String uin, String name) {
		Friends f = new Friends();
		f.uin = uin;
		f.name = name;
		return f;
	}

	private static String uinAt(AllBuddyListAdapter adapter, int position) {
		return ((Friends) adapter.getItem(position)).uin;
	}

	/** Friends stand under their letter, in the name order of BuddyNameComparator (equal names by uin). */
	@Test
	public void listsFriendsByLetterInNameOrder() {
		SimpleAccount account = new SimpleAccount("45000");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		((FriendManager) app.getManager(6)).saveFriendsList(Arrays.asList(friend("45012", "Bob"),
				friend("45020", "7even"), friend("45011", "Bob"), friend("45013", "alice")), 0L);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		AllBuddyListAdapter adapter = new AllBuddyListAdapter(activity, app, new PinnedDividerListView(activity));

		assertEquals(7, adapter.getCount());
		assertNull(adapter.getItem(0));
		assertEquals("45013", uinAt(adapter, 1));
		assertEquals("45011", uinAt(adapter, 3));
		assertEquals("45012", uinAt(adapter, 4));
		assertEquals(5, adapter.getPositionForSection('#'));
		assertEquals("45020", uinAt(adapter, 6));
	}
}
