package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SecMsgManager;
import com.tencent.mobileqq.content.FriendList;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.SecMsgSession;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.skin.SkinHashMap;
import com.tencent.mobileqq.skin.skinSrcInfo;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import mqq.app.MobileQQ;

/** Screens of com.tencent.mobileqq.activity : the friend list provider and its screens, the secret messages. */
@RunWith(RobolectricTestRunner.class)
public class FriendListAndSecretMessageJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("42000");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	/** A friend row as the friend list stores it. */
	static Friends friend(String uin, String name, int groupid, int status) {
		Friends f = new Friends();
		f.uin = uin;
		f.name = name;
		f.groupid = groupid;
		f.status = status;
		return f;
	}

	private static void saveFriends(ArrayList<Friends> friends) {
		((FriendManager) app().getManager(6)).saveFriendsList(friends, 0L);
	}

	@Test
	public void togetherVoiceListsOnlineFriendsTenAtATimeAndOpensAVoiceChat() {
		ArrayList<Friends> friends = new ArrayList<Friends>();
		for (int i = 0; i < 12; i++) {
			friends.add(friend(String.valueOf(42100 + i), "On" + i, 0, 10));
		}
		friends.add(friend("42200", "Away", 0, 20));
		friends.add(friend("42201", "Stranger", -1, 10));
		saveFriends(friends);

		TogetherVoiceActivity screen = Robolectric.buildActivity(TogetherVoiceActivity.class, new Intent()).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.together_list);
		// ten rows and the footer
		assertEquals(11, list.getAdapter().getCount());
		View footer = list.getAdapter().getView(10, null, list);
		screen.onItemClick(list, footer, 10, 10);
		// the last two came in and every online friend shows: the footer went
		assertEquals(12, list.getAdapter().getCount());
		assertEquals(0, list.getFooterViewsCount());

		View row = list.getAdapter().getView(0, null, list);
		assertEquals("On0", ((TextView) row.findViewById(R.id.auth_text_name)).getText().toString());
		screen.onItemClick(list, row, 0, 0);
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("42100", chat.getStringExtra("uin"));
		assertTrue(chat.getBooleanExtra("yuyin", false));
	}

	@Test
	public void togetherVoiceShowsFriendsWhoCameOnlineAtARefresh() {
		TogetherVoiceActivity screen = Robolectric.buildActivity(TogetherVoiceActivity.class, new Intent()).setup().get();
		assertEquals(View.GONE, screen.findViewById(R.id.together_list).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.together_empty).getVisibility());

		ArrayList<Friends> friends = new ArrayList<Friends>();
		friends.add(friend("42150", "Late", 0, 10));
		saveFriends(friends);
		screen.onMenuItemSelected(0, new RoboMenuItem(R.id.together_menu_refresh));
		ListView list = (ListView) screen.findViewById(R.id.together_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.together_empty).getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Late", ((TextView) row.findViewById(R.id.auth_text_name)).getText().toString());
	}

	@Test
	public void theFriendListProviderServesTheNamedAccountsGroupsAndLimitsRows() {
		Groups g = new Groups();
		g.group_id = 3;
		g.group_name = "Work";
		g.seqid = 1;
		com.tencent.mobileqq.persistence.EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(g);
		em.close();
		ArrayList<Friends> friends = new ArrayList<Friends>();
		friends.add(friend("42301", "A", 3, 10));
		friends.add(friend("42302", "B", 3, 20));
		friends.add(friend("42303", "C", 3, 11));
		saveFriends(friends);

		android.content.ContentResolver cr = BaseApplicationImpl.getApplication().getContentResolver();
		Cursor groups = cr.query(Uri.parse("content://qq.friendlist/group/" + app().getAccount()), null, null, null, "seqid");
		assertTrue(groups.moveToFirst());
		// the group lists read the name and the id by position
		assertEquals("Work", groups.getString(0));
		assertEquals(3, groups.getInt(3));
		groups.close();

		// only friends on line can take a video call; "@limit 1" keeps the first of them
		Cursor video = cr.query(FriendList.FRIEND_LIST_CONTENT_URI, new String[] { "uin" },
				"groupid=? AND isSupportVideo=?@limit 1", new String[] { "3", "1" }, "status,name");
		assertEquals(1, video.getCount());
		video.moveToFirst();
		assertEquals("42301", video.getString(0));
		video.close();
		assertEquals(null, cr.query(Uri.parse("content://qq.friendlist/friendlist/" + app().getAccount() + "/x"), null, null, null, null));
	}
	@Test
	public void aSecretMessageSessionShowsItsMessagesAndSendsAReply() {
		SecMsgManager manager = (SecMsgManager) app().getManager(53);
		manager.sendMessage("42401", "guess who", 1);
		SecMsgSession session = manager.getSessionList().get(0);
		Intent intent = new Intent().putExtra(SecMsgSessionAIOActivity.EXTRA_SESSION_SSID, session.id);
		SecMsgSessionAIOActivity screen = Robolectric.buildActivity(SecMsgSessionAIOActivity.class, intent).setup().get();
		assertEquals(1, screen.chatListView.getAdapter().getCount() - screen.chatListView.getHeaderViewsCount() - screen.chatListView.getFooterViewsCount());

		screen.inputEdit.setText("it is me");
		screen.findViewById(R.id.btn_send).performClick();
		assertEquals(2, manager.loadMessages(session.id, true).size());
		assertEquals("it is me", manager.getMessages(session.id).get(1).content);
		assertEquals(2, SecMsgSessionAIOActivity.getChatAdapter(screen).getCount());
	}
	@Test
	public void aSessionReloadThatArrivesAfterTheSessionIsLeftIsDropped() {
		SecMsgManager manager = (SecMsgManager) app().getManager(53);
		manager.sendMessage("42451", "late news", 1);
		Intent intent = new Intent().putExtra(SecMsgSessionAIOActivity.EXTRA_SESSION_SSID, manager.getSessionList().get(0).id);
		org.robolectric.android.controller.ActivityController<SecMsgSessionAIOActivity> controller = Robolectric.buildActivity(SecMsgSessionAIOActivity.class, intent).setup();
		SecMsgSessionAIOActivity screen = controller.get();
		controller.pause().stop().destroy();
		// the reload that the resume started answers after the screen is gone
		assertTrue(!screen.handleMessage(android.os.Message.obtain(null, SecMsgSessionAIOActivity.MSG_SESSION_RELOADED)));
	}
	@Test
	public void theSecretMessageListShowsTheSessionsAndOpensOne() {
		SecMsgManager manager = (SecMsgManager) app().getManager(53);
		manager.sendMessage("42501", "a letter", 2);
		SecMsgSessionListActivity list = Robolectric.buildActivity(SecMsgSessionListActivity.class, new Intent()).setup().get();
		ListView sessions = (ListView) list.findViewById(R.id.sec_msg_listview);
		assertEquals(View.INVISIBLE, list.findViewById(R.id.sec_msg_empty_view).getVisibility());
		View row = sessions.getAdapter().getView(0, null, sessions);
		assertEquals("a letter", ((TextView) row.findViewById(R.id.sec_msg_item_subject)).getText().toString());
		row.performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(SecMsgSessionAIOActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(manager.getSessionList().get(0).id, open.getStringExtra(SecMsgSessionAIOActivity.EXTRA_SESSION_SSID));
	}
	@Test
	public void friendsAreChosenByGroupToJoinATroop() throws Exception {
		Groups g = new Groups();
		g.group_id = 4;
		g.group_name = "Class";
		g.seqid = 1;
		com.tencent.mobileqq.persistence.EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(g);
		em.close();
		ArrayList<Friends> friends = new ArrayList<Friends>();
		friends.add(friend("42601", "Ann", 4, 10));
		friends.add(friend("42602", "Ben", 4, 20));
		saveFriends(friends);
		ArrayList<String> members = new ArrayList<String>(java.util.Arrays.asList("42602"));
		Intent intent = new Intent().putExtra("groupcode", "20042").putStringArrayListExtra("memberUinList", members);
		AddTroopMemberActivity screen = Robolectric.buildActivity(AddTroopMemberActivity.class, intent).setup().get();
		android.widget.ExpandableListView list = screen.friendListView;
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

		View ann = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		assertEquals("42601", ann.getTag());
		screen.onChildClick(list, ann, 0, 0, 0);
		assertEquals(1, screen.selectedFriends.size());
		assertEquals(View.VISIBLE, screen.selectedScroll.getVisibility());
		// a troop member already is refused
		View ben = list.getExpandableListAdapter().getChildView(0, 1, true, null, list);
		screen.onChildClick(list, ben, 0, 1, 1);
		assertEquals(1, screen.selectedFriends.size());

		screen.findViewById(R.id.add_troop_member_right).performClick();
		assertTrue(screen.loadingDialog.isShowing());
		// the troop service is not here: the request fails, the dialog goes and the screen says so
		for (int i = 0; i < 200 && screen.loadingDialog.isShowing(); i++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(!screen.loadingDialog.isShowing());
		assertEquals(screen.getString(R.string.add_troop_member_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
	@Test
	public void theTroopSearchPanelTakesItsIconFromAPictureSkin() throws Exception {
		File skinDir = new File(BaseApplicationImpl.getApplication().getFilesDir(), "Skin");
		skinDir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(skinDir, "search_icon.png"));
		Bitmap.createBitmap(7, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent intent = new Intent().putExtra("groupcode", "20043").putStringArrayListExtra("memberUinList", new ArrayList<String>());
		AddTroopMemberActivity screen = Robolectric.buildActivity(AddTroopMemberActivity.class, intent).setup().get();
		// the skin's search icon is a picture file under the app's Skin folder
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("src", "search_icon.png");
		SkinHashMap.getSkinResourceMap().put("search_icon", new skinSrcInfo("search_icon", values, 1, 0));
		SkinHashMap.getSkinViewMap().put(R.id.add_troop_member_search_icon, "search_icon");
		try {
			screen.showSearchDialog();
			Drawable icon = screen.searchIcon.getDrawable();
			assertTrue(icon instanceof BitmapDrawable);
			assertEquals(7, ((BitmapDrawable) icon).getBitmap().getWidth());
		} finally {
			SkinHashMap.getSkinResourceMap().remove("search_icon");
			SkinHashMap.getSkinViewMap().remove(R.id.add_troop_member_search_icon);
		}
	}
	@Test
	public void aReceivedSecretMessageCanBeBlockedAndThenTakesNoReply() {
		SecMsgSession received = new SecMsgSession();
		received.id = "received-session";
		received.receiverUin = "42701";
		received.subject = "who am I";
		received.isOpen = true;
		com.tencent.mobileqq.persistence.EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persist(received);
		em.close();
		SecMsgManager manager = (SecMsgManager) app().getManager(53);
		manager.loadSessionList(true);
		Intent intent = new Intent().putExtra(SecMsgSessionAIOActivity.EXTRA_SESSION_SSID, received.id);
		SecMsgSessionAIOActivity screen = Robolectric.buildActivity(SecMsgSessionAIOActivity.class, intent).setup().get();
		TextView block = (TextView) screen.findViewById(R.id.ivTitleBtnRightText);
		assertEquals(screen.getString(R.string.sec_msg_block), block.getText().toString());

		block.performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialogRightBtn).performClick();
		assertTrue(manager.loadSessionList(true).get(0).isShield);
		assertEquals(screen.getString(R.string.sec_msg_unblock), block.getText().toString());
		assertTrue(!screen.findViewById(R.id.emoticon_btn).isEnabled());
	}
}
