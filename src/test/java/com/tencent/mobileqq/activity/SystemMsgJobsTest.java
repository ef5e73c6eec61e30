package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.systemmsg.MessageForSystemMsg;
import com.tencent.mobileqq.systemmsg.SystemMsgTester;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mqq.app.MobileQQ;
import tencent.mobileim.structmsg.structmsg;

/** The system message list of 024 (SystemMsgActivityNew) and the friend request screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43100");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	/** Stores a friend request (sub_type 1: 苍老师 asks to be a friend, actions 同意/同意/拒绝). */
	private static void storeFriendRequest() {
		structmsg.StructMsg request = ((MessageForSystemMsg) SystemMsgTester.getSystemMsgList().get(0)).structMsg;
		request.msg_time.set(1400000000L);
		MessageForSystemMsg record = new MessageForSystemMsg();
		record.frienduin = AppConstants.SYSTEM_MSG_UIN;
		record.senderuin = String.valueOf(request.req_uin.get());
		record.istroop = 0;
		record.msgData = request.toByteArray();
		app().getMessageFacade().addMessage(record, app().getCurrentAccountUin());
	}

	private static SystemMsgActivityNew openList() {
		SystemMsgActivityNew screen = Robolectric.buildActivity(SystemMsgActivityNew.class, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void aFriendRequestIsListedAndOpensItsRequestScreenWhoseAnswerFailsWithoutTheServer() {
		storeFriendRequest();
		SystemMsgActivityNew screen = openList();
		ListView list = (ListView) screen.findViewById(R.id.sysmsg_new_list);
		ListAdapter adapter = screen.adapter;
		assertEquals(1, adapter.getCount());
		View row = adapter.getView(0, null, list);
		assertEquals("好友消息", ((TextView) row.findViewById(R.id.sysmsg_title)).getText().toString());
		assertEquals("苍老师", ((TextView) row.findViewById(R.id.sysmsg_name)).getText().toString());
		TextView action = (TextView) row.findViewById(R.id.sysmsg_action);
		assertEquals(View.VISIBLE, action.getVisibility());
		assertEquals("同意", action.getText().toString());

		// a tap on the row opens the request screen with the request
		row.performClick();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(AddRequestActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("111111111", opened.getStringExtra("infouin"));
		assertEquals(1, opened.getIntExtra("verify_type", 0));

		AddRequestActivity request = Robolectric.buildActivity(AddRequestActivity.class, opened).setup().get();
		assertEquals("苍老师 (111111111)", ((TextView) request.findViewById(R.id.add_request_name)).getText().toString());
		assertEquals("你好！我是。。。", ((TextView) request.findViewById(R.id.add_request_verify)).getText().toString());
		LinearLayout actions = (LinearLayout) request.findViewById(R.id.add_request_actions);
		assertEquals(3, actions.getChildCount());
		assertEquals("拒绝", ((Button) actions.getChildAt(2)).getText().toString());
		// no back end answers: the answer fails, the user is told and may try again
		actions.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(request.getString(R.string.sysmsg_action_failed),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
		assertFalse(request.isFinishing());
		assertFalse(request.progressDialog.isShowing());
	}

	@Test
	public void clearingTheSystemMessagesEmptiesTheList() {
		storeFriendRequest();
		SystemMsgActivityNew screen = openList();
		assertEquals(1, screen.adapter.getCount());
		assertEquals("清空", screen.rightViewText.getText().toString());
		screen.rightViewText.performClick();
		android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		View button = findByText(sheet.getWindow().getDecorView(), "清空系统消息");
		while (!button.hasOnClickListeners()) {
			button = (View) button.getParent();
		}
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, screen.adapter.getCount());
		assertEquals(0, app().getMessageFacade().getChatMessageList(AppConstants.SYSTEM_MSG_UIN, 0).size());
	}

	private static View findByText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findByText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
