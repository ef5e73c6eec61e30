package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mqq.os.MqqHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The chat screen's option screens: ChatOptionActivity and ChatSettingActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChatOptionsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	private static Intent chatIntent(Class<?> screen, String uin, String name, int type) {
		return new Intent(BaseApplicationImpl.getApplication(), screen).putExtra("uin", uin).putExtra("uinname", name)
				.putExtra("uintype", type);
	}

	/** Lays the window out (480 x 800) so that lists and grids make their rows. */
	private static View laidOut(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		return root;
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown())
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	private static void idleUntil(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 10000L;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call())
				return;
			Thread.yield();
		} while (System.currentTimeMillis() < end);
	}

	@Test
	public void optionsShowThePeerAndTheMessageSwitchStoresWhatItShows() {
		ChatOptionActivity options = Robolectric.buildActivity(ChatOptionActivity.class,
				chatIntent(ChatOptionActivity.class, "10001", "Bob", 0)).setup().get();
		assertTrue(shows(laidOut(options), "Bob"));
		CompoundButton receive = (CompoundButton) options.findViewById(R.id.msg_rcv_btn_switch);
		assertTrue(receive.isChecked());
		receive.setChecked(false);
		assertFalse(app().isMsgReceiveEnabled());
	}

	@Test
	public void troopMessageSheetStoresTheChosenFilterAndShowsIt() {
		ChatOptionActivity options = Robolectric.buildActivity(ChatOptionActivity.class,
				chatIntent(ChatOptionActivity.class, "20002", "Club", 1)).setup().get();
		options.findViewById(R.id.msg_setting_layout).performClick();
		assertTrue(options.filterSheet.isShowing());
		// The third choice of the sheet.
		options.filterSheet.onButtonClickListener.OnClick(null, 2);
		assertEquals(3, DBUtils.getDBUtils().getTroopMsgFilterPC("20002", app().getAccount(), app().getApp()));
		assertEquals(options.getString(R.string.filter_msg_at_me), options.filterTextView.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(options.filterSheet.isShowing());
	}

	@Test
	public void chatTitleButtonOpensTheSettingsWhoseDeleteRowDeletesTheChat() throws Exception {
		final String peer = "30031";
		Friends friend = new Friends();
		friend.uin = peer;
		friend.name = "Cy";
		friend.groupid = 0;
		((FriendManager) app().getManager(6)).saveFriendsList(java.util.Arrays.asList(friend), 0L);
		MessageRecord r = new MessageRecord();
		r.frienduin = peer;
		r.senderuin = peer;
		r.istroop = 0;
		r.msgtype = -1000;
		r.msg = "hello";
		r.time = System.currentTimeMillis() / 1000L;
		app().getMessageFacade().addMessage(r, app().getCurrentAccountUin());
		final List<Message> told = new ArrayList<Message>();
		app().setHandler(Conversation.class, new MqqHandler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				told.add(Message.obtain(msg));
			}
		});

		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent(ChatActivity.class, peer, "Cy", 0)).setup().get();
		chat.findViewById(R.id.chat_options).performClick();
		Intent started = shadowOf(chat).getNextStartedActivity();
		assertEquals(ChatSettingActivity.class.getName(), started.getComponent().getClassName());
		ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, started).setup().get();
		assertTrue(shows(laidOut(settings), "Cy"));

		settings.findViewById(R.id.chat_setting_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		View ok = confirm.findViewById(R.id.dialogRightBtn);
		assertNotNull(ok);
		ok.performClick();
		idleUntil(() -> !told.isEmpty());
		assertEquals(1017, told.get(0).what);
		assertEquals(peer, told.get(0).obj);
		assertTrue(app().getMessageFacade().getMessageList(peer, 0).isEmpty());
	}
	/** A downloaded system background chosen from the chat settings shows behind the reopened chat's messages. */
	@Test
	public void aBackgroundChosenInTheSettingsShowsInTheChat() throws Exception {
		String dir = com.tencent.mobileqq.app.AppConstants.PATH_SYSTEM_BACKGROUND_RESOURCE;
		new java.io.File(dir).mkdirs();
		java.io.FileWriter config = new java.io.FileWriter(com.tencent.mobileqq.app.AppConstants.PATH_SYSTEM_BACKGROUND_CONFIG);
		config.write("<bgs><bg name=\"sea\" url=\"http://bg.example/sea.png\"/></bgs>");
		config.close();
		java.io.FileOutputStream sea = new java.io.FileOutputStream(dir + "sea.png");
		android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, sea);
		sea.close();
		// the list another test's account kept is forgotten, as on sign-out
		ChatBackgroundSettingActivity.destroyBackgrounds();
		ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, chatIntent(ChatSettingActivity.class, "30032", "Cy", 0)).setup().get();
		settings.findViewById(R.id.chatbackground_layout).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		final ChatBackgroundSettingActivity picker = Robolectric.buildActivity(ChatBackgroundSettingActivity.class, pick.intent).setup().get();
		idleUntil(() -> picker.gridAdapter.getCount() > 1);
		picker.gridView.performItemClick(picker.gridAdapter.getView(1, null, picker.gridView), 1, 0);
		shadowOf(settings).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertTrue(settings.isFinishing());
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		android.graphics.drawable.Drawable shown = chat.findViewById(R.id.chat_list).getBackground();
		assertTrue(shown instanceof android.graphics.drawable.BitmapDrawable);
		// in place of the default one, which the chat loaded (LoadAIOBg)
		assertNotNull(com.tencent.mobileqq.app.BaseActivity.sAIOBgCache);
		assertNotSame(com.tencent.mobileqq.app.BaseActivity.sAIOBgCache, shown);
	}

	/** Tapping a background not downloaded yet, while the chosen one's cell is scrolled out of the grid, keeps the choice. */
	@Test
	public void tappingAnUndownloadedBackgroundKeepsAChoiceOffScreen() throws Exception {
		String dir = com.tencent.mobileqq.app.AppConstants.PATH_SYSTEM_BACKGROUND_RESOURCE;
		new java.io.File(dir).mkdirs();
		StringBuilder xml = new StringBuilder("<bgs>");
		for (int i = 0; i < 90; i++)
			xml.append("<bg name=\"far").append(i).append("\" url=\"http://bg.example/far").append(i).append(".png\"/>");
		java.io.FileWriter config = new java.io.FileWriter(com.tencent.mobileqq.app.AppConstants.PATH_SYSTEM_BACKGROUND_CONFIG);
		config.write(xml.append("</bgs>").toString());
		config.close();
		new java.io.File(dir + "far0.png").delete();
		java.io.FileOutputStream last = new java.io.FileOutputStream(dir + "far89.png");
		android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, last);
		last.close();
		ChatBackgroundSettingActivity.destroyBackgrounds();
		BaseApplicationImpl.getApplication().getSharedPreferences(com.tencent.mobileqq.app.AppConstants.Preferences.CHAT_BACKGROUND_PATH + app().getAccount(), 0)
				.edit().putString("30033", dir + "far89.png").commit();
		final ChatBackgroundSettingActivity picker = Robolectric.buildActivity(ChatBackgroundSettingActivity.class,
				new Intent(BaseApplicationImpl.getApplication(), ChatBackgroundSettingActivity.class).putExtra("uin", "30033")).setup().get();
		idleUntil(() -> picker.gridAdapter.getCount() == 91);
		laidOut(picker);
		assertEquals(90, picker.selectedIndex);
		assertTrue(picker.gridView.getChildCount() < 90);
		picker.gridView.performItemClick(picker.gridAdapter.getView(1, null, picker.gridView), 1, 0);
		assertEquals(90, picker.selectedIndex);
		assertEquals(dir + "far89.png", picker.currentPicPath);
	}

	/** A troop's members row opens the member list, which shows the troop's stored members. */
	@Test
	public void membersRowOpensTheTroopsMemberList() throws Exception {
		app().switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20030"));
		com.tencent.mobileqq.data.TroopInfo troop = new com.tencent.mobileqq.data.TroopInfo();
		troop.troopuin = "20031";
		troop.troopcode = "20031";
		troop.troopname = "Club";
		app().getTroopManager().saveTroop(troop);
		com.tencent.mobileqq.data.TroopMemberInfo member = new com.tencent.mobileqq.data.TroopMemberInfo();
		member.troopuin = "20031";
		member.memberuin = "30131";
		member.troopnick = "Dee";
		com.tencent.mobileqq.persistence.EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persist(member);
		em.close();
		ChatOptionActivity options = Robolectric.buildActivity(ChatOptionActivity.class,
				chatIntent(ChatOptionActivity.class, "20031", "Club", 1)).setup().get();
		options.findViewById(R.id.members_layout).performClick();
		final TroopMemberListActivity list = Robolectric.buildActivity(TroopMemberListActivity.class,
				shadowOf(options).getNextStartedActivity()).setup().get();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !list.allMembers.isEmpty();
			}
		});
		assertEquals("30131", ((TroopMemberListActivity$ATroopMember) list.allMembers.get(0)).uin);
	}

	/**
	 * An account whose number is only part of an admin's number is no admin: it gets its own row
	 * above the list, and the admins head the list in name order.
	 */
	@Test
	public void memberListTellsAdminsByWholeNumberAndSortsThem() throws Exception {
		app().switchAccount(new com.tencent.qphone.base.remote.SimpleAccount("20040"));
		com.tencent.mobileqq.data.TroopInfo troop = new com.tencent.mobileqq.data.TroopInfo();
		troop.troopuin = "20041";
		troop.troopcode = "20041";
		troop.troopname = "Band";
		troop.troopowneruin = "30199";
		troop.Administrator = "120040|30142|30143";
		app().getTroopManager().saveTroop(troop);
		com.tencent.mobileqq.persistence.EntityManager em = app().getEntityManagerFactory().createEntityManager();
		String[][] members = { { "30142", "Zed" }, { "30143", "Amy" }, { "30144", "Bob" } };
		for (String[] m : members) {
			com.tencent.mobileqq.data.TroopMemberInfo member = new com.tencent.mobileqq.data.TroopMemberInfo();
			member.troopuin = "20041";
			member.memberuin = m[0];
			member.troopnick = m[1];
			em.persist(member);
		}
		em.close();
		ChatOptionActivity options = Robolectric.buildActivity(ChatOptionActivity.class,
				chatIntent(ChatOptionActivity.class, "20041", "Band", 1)).setup().get();
		options.findViewById(R.id.members_layout).performClick();
		final TroopMemberListActivity list = Robolectric.buildActivity(TroopMemberListActivity.class,
				shadowOf(options).getNextStartedActivity()).setup().get();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.memberAdapter.getCount() == 5;
			}
		});
		assertFalse(list.isOwnerOrAdmin);
		assertNotNull(list.selfHeaderView);
		// the admins' section first: Amy, then Zed
		assertEquals("30143", ((TroopMemberListActivity$ATroopMember) list.memberAdapter.getItem(1)).uin);
		assertEquals("30142", ((TroopMemberListActivity$ATroopMember) list.memberAdapter.getItem(2)).uin);
	}
}
