package com.tencent.mobileqq.activity.selectmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.SplashActivityTest;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The member picker's pages, opened as the message tab opens the picker. */
@RunWith(RobolectricTestRunner.class)
public class SelectMemberPagesJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	/** The row of list that shows text, after laying the list out. */
	private static View rowWith(ListView list, String text) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		for (int i = 0; i < list.getChildCount(); i++)
			if (shows(list.getChildAt(i), text))
				return list.getChildAt(i);
		return null;
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	/** The message tab's "+" → 发起多人聊天: a stored friend is listed under its group and picked; OK asks for a new discussion with them, which the back-end stand-in fails. */
	@Test
	public void aFriendPickedFromTheMessageTabGoesIntoTheNewDiscussion() throws Exception {
		SplashActivityTest.signInThroughTheRuntime();
		Groups group = new Groups();
		group.group_id = 0;
		group.group_name = "Friends";
		((FriendsManager) app().getManager(6)).saveGroup(group);
		Friends ann = new Friends();
		ann.uin = "30001";
		ann.name = "Ann";
		ann.groupid = 0;
		((FriendsManager) app().getManager(6)).saveFriendsList(Arrays.asList(ann), 0L);
		SplashActivity main = Robolectric.setupActivity(SplashActivity.class);
		main.findViewById(R.id.conversation_menu_button).performClick();
		main.findViewById(R.id.conversation_popup_contact).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectMemberActivity.class.getName(), open.getComponent().getClassName());

		SelectMemberActivity picker = Robolectric.buildActivity(SelectMemberActivity.class, open).setup().get();
		View team = rowWith((ListView) picker.findViewById(R.id.contacts_list), "Friends");
		assertNotNull(team);
		team.performClick();
		View row = rowWith((ListView) picker.findViewById(R.id.friend_list), "Ann");
		row.performClick();
		assertTrue(((CheckBox) row.findViewById(R.id.select_member_item_check)).isChecked());
		assertEquals("30001", picker.resultList.get(0).uin);

		((ViewGroup) picker.titleBar).getChildAt(2).performClick();
		long end = System.currentTimeMillis() + 10000L;
		while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		assertEquals(picker.getString(R.string.select_member_create_discussion_failed),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
		assertFalse(picker.isFinishing());
	}
}
