package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.emoticonview.EmoticonTabs;
import com.tencent.mobileqq.emoticonview.EmoticonViewPager;
import com.tencent.mobileqq.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat's emoticon panel: its button shows it, a face goes into the text box, a touch on the list closes it (ChatActivity$51). */
@RunWith(RobolectricTestRunner.class)
public class ChatEmoticonPanelJobsTest {
	@Test
	public void emoticonButtonShowsThePanelAFaceGoesIntoTheInputAndTheListClosesIt() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20055"));
		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "30055")
				.putExtra("uinname", "Dee").putExtra("uintype", 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		assertFalse(chat.emoticonPanel.isShowing());

		chat.findViewById(R.id.chat_emoticon_toggle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(chat.emoticonPanel.isShowing());
		// The faces tab (the second one: recent and favourites come first).
		EmoticonTabs tabs = (EmoticonTabs) chat.findViewById(R.id.emoticon_main_tabs);
		ViewGroup tabStrip = (ViewGroup) tabs.getChildAt(0);
		assertEquals(2, tabStrip.getChildCount());
		tabStrip.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, tabs.getSelectedTab());

		EmoticonViewPager pager = (EmoticonViewPager) chat.findViewById(R.id.emoticon_view_pager);
		ViewGroup page = (ViewGroup) pager.getChildAt(0);
		ViewGroup firstLine = (ViewGroup) page.getChildAt(0);
		assertEquals(7, firstLine.getChildCount());
		firstLine.getChildAt(0).performClick();
		assertEquals(TextUtils.getSysEmotcationString(0), chat.inputBar.getText().toString());

		long now = SystemClock.uptimeMillis();
		chat.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertFalse(chat.emoticonPanel.isShowing());
		assertEquals(View.GONE, chat.panelContainer.getVisibility());
	}

	@Test
	public void aPicturePackageWithoutItsPackageStillGetsATab() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20057"));
		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "30057")
				.putExtra("uinname", "Dee").putExtra("uintype", 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		chat.findViewById(R.id.chat_emoticon_toggle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		EmoticonTabs tabs = (EmoticonTabs) chat.findViewById(R.id.emoticon_main_tabs);
		tabs.addTab(new com.tencent.mobileqq.emoticonview.PicEmoticonPanelInfo(), 2);
		assertEquals(3, ((ViewGroup) tabs.getChildAt(0)).getChildCount());
	}

	@Test
	public void theOpenFacesTabStaysSelectedWhenThePanelsAreRebuilt() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20058"));
		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "30058")
				.putExtra("uinname", "Dee").putExtra("uintype", 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		chat.findViewById(R.id.chat_emoticon_toggle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		EmoticonTabs tabs = (EmoticonTabs) chat.findViewById(R.id.emoticon_main_tabs);
		((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		chat.emoticonPanel.refreshPanels();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, tabs.getSelectedTab());
	}

	@Test
	public void aMessageOfFacesOnlyIsSentAndAnEmptyInputIsNot() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20056"));
		Intent open = new Intent(BaseApplicationImpl.getApplication(), ChatActivity.class).putExtra("uin", "30056")
				.putExtra("uinname", "Dee").putExtra("uintype", 0);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		chat.inputBar.setText(" ");
		chat.findViewById(R.id.chat_send).performClick();
		assertEquals(null, app.getMessageFacade().getLastMessageRecord("30056", 0));

		chat.inputBar.setText("");
		chat.findViewById(R.id.chat_emoticon_toggle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((ViewGroup) ((EmoticonTabs) chat.findViewById(R.id.emoticon_main_tabs)).getChildAt(0)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup firstLine = (ViewGroup) ((ViewGroup) ((EmoticonViewPager) chat.findViewById(R.id.emoticon_view_pager)).getChildAt(0)).getChildAt(0);
		firstLine.getChildAt(0).performClick();
		firstLine.getChildAt(1).performClick();
		chat.findViewById(R.id.chat_send).performClick();

		com.tencent.mobileqq.data.MessageRecord sent = app.getMessageFacade().getLastMessageRecord("30056", 0);
		assertEquals(-1000, sent.msgtype);
		assertEquals(TextUtils.getSysEmotcationString(0) + TextUtils.getSysEmotcationString(1), sent.msg);
		assertEquals("", chat.inputBar.getText().toString());
	}
}
