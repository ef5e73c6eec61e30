package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.contact.DiscussionListActivity;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.mobileqq.activity.contact.TroopListActivity;
import com.tencent.mobileqq.app.DiscussionManager;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.ResourcePluginInfo;
import com.tencent.mobileqq.data.SystemMsg;
import com.qq.taf.jce.HexUtil;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.widget.XListView;
import com.tencent.mobileqq.troopinfo.GroupCatalogTool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The screens of com.tencent.mobileqq.activity, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ActivityScreensJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Test
	public void choosingALargerChatTextSizeMarksItAndStoresIt() {
		ChatTextSizeSettingActivity screen = Robolectric.buildActivity(ChatTextSizeSettingActivity.class).setup().get();
		ViewGroup large = (ViewGroup) screen.findViewById(R.id.text_size_large);
		large.performClick();
		assertEquals(View.VISIBLE, large.findViewById(R.id.text_size_check).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.text_size_small).findViewById(R.id.text_size_check).getVisibility());
		int largeSize = ChatTextSizeSettingActivity.getChatTextSize(screen);
		screen.findViewById(R.id.text_size_small).performClick();
		assertTrue(largeSize > ChatTextSizeSettingActivity.getChatTextSize(screen));
	}

	@Test
	public void theHelpRowOpensTheHelpPagesForTheAccount() {
		Intent intent = new Intent().putExtra("cur_uin", "10001");
		HelpSettingActivity screen = Robolectric.buildActivity(HelpSettingActivity.class, intent).setup().get();
		screen.findViewById(R.id.tHelp_setting_help).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertTrue(started.getDataString().startsWith(screen.getString(R.string.help_setting_help_url)));
		assertEquals("10001", started.getStringExtra("cur_uin"));
	}

	@Test
	public void confirmingTheDialogScreenReturnsOk() {
		DialogActivity screen = Robolectric.buildActivity(DialogActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialogRightBtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theDialogScreenShowsOneDialogAfterAPauseAndResume() {
		ActivityController<DialogActivity> controller = Robolectric.buildActivity(DialogActivity.class).setup();
		Dialog first = ShadowDialog.getLatestDialog();
		controller.pause().resume();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(first.isShowing());
	}

	@Test
	public void theSettingsScreenStoresTheAccountsNotifySwitchAndOpensThePrivacySettings() {
		Intent intent = new Intent().putExtra("cur_uin", "10001");
		QQSettingActivity screen = Robolectric.buildActivity(QQSettingActivity.class, intent).setup().get();
		String uin = screen.currentUin;
		assertTrue(screen.notifyCheckBox.isChecked());
		screen.notifyCheckBox.performClick();
		assertEquals(false, PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("app_enable_notify" + uin, true));
		screen.findViewById(R.id.setting_privacy).performClick();
		assertEquals(SecuritySettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theLoginLockSwitchShowsItsDetailsAndIsKeptForTheAccount() {
		SecuritySettingActivity screen = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
		assertEquals(View.GONE, screen.findViewById(R.id.lock_detail).getVisibility());
		screen.loginLockSwitch.performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lock_detail).getVisibility());
		assertTrue(screen.app.isLoginLockEnabled());
		screen.findViewById(R.id.button_about).performClick();
		assertEquals(QQBrowserActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSecurityCenterPageWithTheSessionIdOpensOverTls() {
		SecuritySettingActivity screen = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
		screen.findViewById(R.id.button_about).performClick();
		String url = shadowOf(screen).getNextStartedActivity().getStringExtra("url");
		assertTrue(url, url.startsWith("https://") && url.contains("sid="));
	}

	@Test
	public void theDisplaySettingsStoreTheEmoticonChoiceAndOpenTheTextSize() {
		DisplaySettingActivity screen = Robolectric.buildActivity(DisplaySettingActivity.class).setup().get();
		assertTrue(screen.firstCheckBox.isChecked());
		screen.firstCheckBox.performClick();
		assertEquals(false, PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("use_default_emotion", true));
		screen.findViewById(R.id.tDisplay_setting_me).performClick();
		assertEquals(ChatTextSizeSettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theTroopListShowsTheStoredTroopsAndOpensTheChatOfOne() {
		TroopInfo troop = new TroopInfo();
		troop.troopuin = "40002";
		troop.troopcode = "50002";
		troop.troopname = "Climbers";
		app().getTroopManager().saveTroop(troop);
		TroopListActivity screen = Robolectric.buildActivity(TroopListActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		XListView list = screen.troopListView;
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.troop_item_name);
			if (name != null && "Climbers".equals(name.getText().toString())) {
				row = list.getChildAt(i);
			}
		}
		row.performClick();
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("40002", chat.getStringExtra("uin"));
		assertEquals(1, chat.getIntExtra("uintype", -1));
	}

	@Test
	public void theDiscussionListShowsTheStoredDiscussionsAndOpensTheChatOfOne() {
		DiscussionInfo discussion = new DiscussionInfo();
		discussion.uin = "60001";
		discussion.discussionName = "Weekend trip";
		((DiscussionManager) app().getManager(47)).saveDiscussion(discussion);
		DiscussionListActivity screen = Robolectric.buildActivity(DiscussionListActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		XListView list = screen.listView;
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.contact_forward_name);
			if (name != null && "Weekend trip".equals(name.getText().toString())) {
				row = list.getChildAt(i);
			}
		}
		row.performClick();
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals("60001", chat.getStringExtra("uin"));
		assertEquals(3000, chat.getIntExtra("uintype", -1));
	}

	@Test
	public void theAddContactScreenStartsANewDiscussionFromItsDiscussionRow() {
		AddContactActivity screen = Robolectric.buildActivity(AddContactActivity.class).setup().get();
		View row = screen.findViewById(R.id.contact_discussion);
		assertEquals(screen.getString(R.string.discussion_group), ((TextView) row.findViewById(R.id.text1)).getText().toString());
		row.performClick();
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(1300, started.requestCode);
		assertEquals(3000, started.intent.getIntExtra("param_type", -1));
	}

	@Test
	public void theTagEditorShowsTheTagPagesAndCountsATagPicked() {
		EditTagActivity screen = Robolectric.buildActivity(EditTagActivity.class).setup().get();
		assertEquals(app().tagCategories.get(0).mTypeText, ((TextView) screen.findViewById(R.id.edit_tag_type)).getText().toString());
		android.widget.GridView firstPage = (android.widget.GridView) screen.workspace.getChildAt(0);
		firstPage.getAdapter().getView(0, null, firstPage).performClick();
		assertEquals(1, screen.currentTags.size());
		assertTrue(((TextView) screen.findViewById(R.id.edit_tag_count)).getText().toString().endsWith("(1/" + app().maxTagCount + ")"));
	}

	@Test
	public void theSystemMessagesShowAFriendRequestAndOpenTheRequesterOnATap() {
		SystemMsg notice = new SystemMsg();
		notice.message = "30003 wants to add you";
		notice.sMsg = "hello";
		notice.requestUin = "30003";
		JceOutputStream out = new JceOutputStream();
		out.setServerEncoding("UTF-8");
		notice.writeTo(out);
		MessageRecord record = new MessageRecord();
		record.frienduin = "9998";
		record.senderuin = "30003";
		record.istroop = 0;
		record.msgtype = 187;
		record.time = 1000L;
		record.msg = HexUtil.bytes2HexStr(out.toByteArray());
		app().getMessageFacade().addMessage(record, app().getCurrentAccountUin());
		SystemMsgActivity screen = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View row = screen.listView.getChildAt(0);
		assertEquals("30003", ((TextView) row.findViewById(R.id.system_msg_name)).getText().toString());
		assertEquals("hello", ((TextView) row.findViewById(R.id.system_msg_reply)).getText().toString());
		row.findViewById(R.id.system_msg_content).performClick();
		assertEquals(View.GONE, screen.listView.getAdapter().getView(0, null, screen.listView).findViewById(R.id.system_msg_unread).getVisibility());
	}

	@Test
	public void aPhotoForASecretFileIsPreviewedWithItsValidTimeAndSendButton() throws Exception {
		java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "secret.jpg");
		java.io.FileOutputStream out = new java.io.FileOutputStream(photo);
		android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPhotoPreview.class)
				.putExtra("requestType", 10).putExtra("imageUri", photo.getAbsolutePath()).putExtra("friendUin", "30001");
		NewPhotoPreview screen = Robolectric.buildActivity(NewPhotoPreview.class, intent).setup().get();
		assertEquals(screen.getString(R.string.preview_secretfile_send), ((TextView) screen.findViewById(R.id.positive_button)).getText().toString());
		String hint = ((TextView) screen.findViewById(R.id.hint_layout_text)).getText().toString();
		assertTrue(hint.length() > 0 && !hint.contains("{0}"));
		assertEquals(screen.getString(R.string.preview_reselect_secretfile_fri), ((TextView) screen.findViewById(R.id.negative_button)).getText().toString());
	}

	@Test
	public void thePlugManagerListsAnOpenedPlugAndOpensItsDetails() throws Exception {
		ResourcePluginInfo info = new ResourcePluginInfo();
		info.strPkgName = "plug.weather";
		info.strResName = "Weather";
		info.strResURL = "bg_item_top";
		info.strGotoUrl = "http://plugs.example/weather";
		info.cDataType = 1;
		info.cLocalState = 1;
		info.cCanChangeState = 1;
		com.tencent.mobileqq.persistence.EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(info);
		em.close();
		PlugMgrActivity screen = Robolectric.buildActivity(PlugMgrActivity.class).setup().get();
		// The plugs load on a background thread and the list is built when it posts back.
		for (int i = 0; i < 200 && screen.viewDataList.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		int position = -1;
		for (int i = 0; i < screen.viewDataList.size(); i++) {
			Object data = screen.adapter.getItemData(i);
			if (data instanceof com.tencent.mobileqq.data.Plug && "Weather".equals(((com.tencent.mobileqq.data.Plug) data).name)) {
				position = i;
			}
		}
		assertEquals(1, position);
		android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.plug_mgr_list);
		list.performItemClick(list.getChildAt(position), position, position);
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(100000, started.requestCode);
		assertEquals("plug.weather", started.intent.getStringExtra("plug_id"));
	}

	@Test
	public void aGreetingTypedToAStrangerIsSentAsATextMessage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SayHiActivity.class)
				.putExtra("AllInOne", new ProfileActivity.AllInOne("30005"));
		SayHiActivity screen = Robolectric.buildActivity(SayHiActivity.class, intent).setup().get();
		assertTrue(!screen.sendButton.isEnabled());
		screen.messageInput.setText("hi there");
		assertEquals(String.valueOf(screen.wordLimit - 8), screen.sendButton.getText().toString());
		screen.sendButton.performClick();
		java.util.List<MessageRecord> sent = app().getMessageFacade().getMessageList("30005", 0);
		assertEquals("hi there", sent.get(sent.size() - 1).msg);
		assertTrue(screen.isFinishing());
	}
	private static String photoFile(String name) throws Exception {
		java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		java.io.FileOutputStream out = new java.io.FileOutputStream(photo);
		android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return photo.getAbsolutePath();
	}

	private static void runTasksInPlace() {
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			@Override
			public void execute(Runnable r) {
				r.run();
			}
		});
	}

	@Test
	public void thePhotosChosenInTheAlbumAreSentAsPictureMessages() throws Exception {
		runTasksInPlace();
		java.util.ArrayList<String> paths = new java.util.ArrayList<String>();
		paths.add(photoFile("send.jpg"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.tencent.mobileqq.activity.photo.SendPhotoActivity.class)
				.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", paths).putExtra("uin", "30011").putExtra("uintype", 0);
		com.tencent.mobileqq.activity.photo.SendPhotoActivity screen = Robolectric.buildActivity(com.tencent.mobileqq.activity.photo.SendPhotoActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		java.util.List<MessageRecord> sent = app().getMessageFacade().getMessageList("30011", 0);
		assertEquals(-2000, sent.get(sent.size() - 1).msgtype);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anEditedSecretPhotoIsStoredAsASecretFileAndTheChatReopens() throws Exception {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount("40012");
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		runTasksInPlace();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.tencent.mobileqq.activity.photopreview.SendSecretFileActivity.class)
				.putExtra("request_type", 9).putExtra("result_code", -1).putExtra("peer_uin", "30012").putExtra("uintype", 0)
				.putExtra("PhotoConst.SINGLE_PHOTO_PATH_EDITED", photoFile("edited.jpg"));
		com.tencent.mobileqq.activity.photopreview.SendSecretFileActivity screen = Robolectric.buildActivity(com.tencent.mobileqq.activity.photopreview.SendSecretFileActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		java.util.List<MessageRecord> sent = app().getMessageFacade().getMessageList("30012", 0);
		assertEquals(-2008, sent.get(sent.size() - 1).msgtype);
		assertEquals(ChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
	@Test
	public void theOwnCardShowsTheStoredProfileWithItsTags() {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount("40021");
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		com.tencent.mobileqq.data.Card card = new com.tencent.mobileqq.data.Card();
		card.uin = "40021";
		card.strNick = "Ann";
		card.shAge = 20;
		card.shGender = 1;
		card.bSingle = 1;
		card.strSign = "hello";
		java.util.ArrayList<QQService.TagInfo> tags = new java.util.ArrayList<QQService.TagInfo>();
		tags.add(new QQService.TagInfo(7L, "music"));
		JceOutputStream out = new JceOutputStream();
		out.write(tags, 0);
		card.vTagInfo = out.toByteArray();
		com.tencent.mobileqq.persistence.EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(card);
		em.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowCardActivity.class).putExtra("bIsDefault", true);
		ShowCardActivity screen = Robolectric.buildActivity(ShowCardActivity.class, intent).setup().get();
		assertEquals("Ann", ((TextView) screen.findViewById(R.id.card_show_nick)).getText().toString());
		assertEquals("20" + screen.getString(R.string.card_age_name), ((TextView) screen.findViewById(R.id.card_show_age)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.card_show_single).getVisibility());
		android.widget.GridView tagGrid = (android.widget.GridView) screen.findViewById(R.id.card_show_tag_grid);
		assertEquals("music", ((QQService.TagInfo) tagGrid.getAdapter().getItem(0)).strContent);
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theOwnCardOpensForAnAccountWithNoStoredCard() {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount("40022");
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowCardActivity.class).putExtra("bIsDefault", true);
		ShowCardActivity screen = Robolectric.buildActivity(ShowCardActivity.class, intent).setup().get();
		assertEquals(View.GONE, screen.findViewById(R.id.card_show_album_grid).getVisibility());
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theFriendInfoScreenShowsTheRemarkAndGroupAndSendsAnEditedRemark() {
		com.tencent.mobileqq.data.Groups group = new com.tencent.mobileqq.data.Groups();
		group.group_id = 3;
		group.group_name = "Colleagues";
		com.tencent.mobileqq.app.FriendsManager friends = (com.tencent.mobileqq.app.FriendsManager) app().getManager(6);
		friends.saveGroup(group);
		com.tencent.mobileqq.data.Friends friend = new com.tencent.mobileqq.data.Friends();
		friend.uin = "30071";
		friend.name = "Ana";
		friend.remark = "Ana from work";
		friend.isRemark = 1;
		friend.groupid = 3;
		friends.saveFriendsList(java.util.Arrays.asList(friend), 0L);
		Intent intent = new Intent().putExtra("uin", "30071").putExtra("uinname", "Ana");
		ModifyFriendInfoActivity screen = Robolectric.buildActivity(ModifyFriendInfoActivity.class, intent).setup().get();
		new unnamed.FriendInfoLoadThread(screen).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Ana from work", screen.remarkText.getText().toString());
		assertEquals("Colleagues", screen.groupNameText.getText().toString());
		screen.findViewById(R.id.modify_friend_remark_row).performClick();
		ShadowActivity.IntentForResult editor = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(EditActivity.class.getName(), editor.intent.getComponent().getClassName());
		assertEquals("Ana from work", editor.intent.getStringExtra("current"));
		shadowOf(screen).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("result", "Ana R."));
		assertEquals("Ana R.", screen.remarkText.getText().toString());
	}

	@Test
	public void aTapOnTheEditorsWaitingPopupClosesIt() {
		EditActivity editor = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("action", 105)).setup().get();
		EditActivity.showLoading(editor);
		Dialog popup = EditActivity.getPopup(editor);
		((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals(false, popup.isShowing());
	}

	@Test
	public void theLoginSettingsShowTheGivenChecksAndReturnThemOnBack() {
		Intent intent = new Intent().putExtra("TROOP_MESSAGE_CHECK", false);
		LoginSettingActivity screen = Robolectric.buildActivity(LoginSettingActivity.class, intent).setup().get();
		assertEquals(screen.getString(R.string.login_setting_title), screen.centerView.getText().toString());
		assertEquals(false, screen.troopMessageCheckBox.isChecked());
		assertTrue(screen.soundCheckBox.isChecked());
		screen.soundCheckBox.setChecked(false);
		screen.onBackPressed();
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(false, result.getBooleanExtra("SOUND_CHECK", true));
		assertEquals(true, result.getBooleanExtra("BOTH_ONLINE_CHECK", false));
	}

	@Test
	public void theHelpScreenShowsTheAboutPageUnderItsTitle() {
		HelpActivity screen = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertEquals(screen.getString(R.string.help_title), screen.centerView.getText().toString());
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		android.webkit.WebView page = (android.webkit.WebView) root.getChildAt(root.getChildCount() - 1);
		assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void theC2BTestSettingsStoreTheTestSiteAndOpenItInTheBrowser() {
		com.tencent.mobileqq.debug.C2BTestSettingActivity screen = Robolectric.buildActivity(com.tencent.mobileqq.debug.C2BTestSettingActivity.class).setup().get();
		android.widget.EditText input = (android.widget.EditText) screen.findViewById(R.id.url_input);
		input.setText("http://c2b.test/site");
		screen.findViewById(R.id.set_test_url_button).performClick();
		assertEquals("http://c2b.test/site", screen.mPrefs.getString("c2b_test_site_url", ""));
		screen.findViewById(R.id.start_test_url_button).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals("cooperation.c2b.C2BBrowserActivity", started.getComponent().getClassName());
		assertEquals("http://c2b.test/site", started.getStringExtra("url"));
		screen.findViewById(R.id.clear_test_url_button).performClick();
		assertEquals("", input.getText().toString());
		assertEquals("", screen.mPrefs.getString("c2b_test_site_url", "x"));
	}

	@Test
	public void movingAFriendToTheCurrentGroupReturnsThatGroup() {
		com.tencent.mobileqq.data.Groups group = new com.tencent.mobileqq.data.Groups();
		group.group_id = 4;
		group.group_name = "Family";
		((com.tencent.mobileqq.app.FriendsManager) app().getManager(6)).saveGroup(group);
		Intent intent = new Intent().putExtra("friendUin", "30081").putExtra("mgid", (byte) 4);
		MoveToGroupActivity screen = Robolectric.buildActivity(MoveToGroupActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		int position = -1;
		for (int i = 0; i < screen.groups.size(); i++) {
			if (((com.tencent.mobileqq.data.Groups) screen.groups.get(i)).group_id == 4) {
				position = i;
			}
		}
		XListView list = (XListView) screen.findViewById(2131297560);
		TextView name = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.move_to_group_name);
		assertEquals("Family", name.getText().toString());
		list.performItemClick(list.getChildAt(position), position, position);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(4, shadowOf(screen).getResultIntent().getByteExtra("result", (byte) -1));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theMusicSharePlayScreenClosesOnItsStopButton() {
		MusicSharePlayActivity screen = Robolectric.buildActivity(MusicSharePlayActivity.class).setup().get();
		assertEquals(screen.getString(2131496044), screen.centerView.getText().toString());
		screen.findViewById(2131297571).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aBookSentToAFriendShowsTheBookInItsMessageAndReturnsOk() {
		Intent intent = new Intent().putExtra("to_uin", "10002").putExtra("book_id", "1234")
				.putExtra("book_name", "Some Book").putExtra("book_summary", "A story").putExtra("book_arrayname", "shelf");
		SendBookActivity screen = Robolectric.buildActivity(SendBookActivity.class, intent).setup().get();
		assertTrue(screen.messageEdit.getText().toString().contains("Some Book"));
		screen.findViewById(R.id.btn_send_book).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void closingTheUserGuideReturnsToTheMainWindow() {
		UserguideActivity screen = Robolectric.buildActivity(UserguideActivity.class).setup().get();
		screen.findViewById(R.id.new_userguide_close).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void thePlugDetailsShowTheStoredPlugAsOpen() {
		ResourcePluginInfo info = new ResourcePluginInfo();
		info.strPkgName = "plug.news";
		info.strResName = "News";
		info.strResDesc = "Daily news";
		info.strResURL = "bg_item_top";
		info.cDataType = 1;
		info.cLocalState = 1;
		info.cCanChangeState = 1;
		com.tencent.mobileqq.persistence.EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(info);
		em.close();
		Intent intent = new Intent().putExtra("plug_id", "plug.news");
		PlugDetailActivity screen = Robolectric.buildActivity(PlugDetailActivity.class, intent).setup().get();
		new unnamed.PlugInfoCallback(screen).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("News", ((TextView) screen.findViewById(2131297747)).getText().toString());
		assertEquals("Daily news", ((TextView) screen.findViewById(2131297750)).getText().toString());
		assertEquals(screen.getString(2131496473), ((TextView) screen.findViewById(2131297749)).getText().toString());
		assertTrue(screen.findViewById(2131297751).isEnabled());
	}

	@Test
	public void aBookPickedOnTheShelfIsHandedToTheSendBookScreen() {
		Intent intent = new Intent().putExtra("to_uin", "30091");
		ChooseBookActivity screen = Robolectric.buildActivity(ChooseBookActivity.class, intent).setup().get();
		android.widget.GridView shelf = (android.widget.GridView) screen.findViewById(2131296811);
		assertEquals(3, shelf.getAdapter().getCount());
		shelf.performItemClick(shelf.getChildAt(1), 1, 1);
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(SendBookActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("30091", started.intent.getStringExtra("to_uin"));
		assertEquals(screen.books.get(1).name, started.intent.getStringExtra("book_name"));
	}

	@Test
	public void theSubAccountScreenEndsItsAccountsWithTheAddRowThatOpensTheSubLogin() {
		SubAccountBindActivity screen = Robolectric.buildActivity(SubAccountBindActivity.class).setup().get();
		ViewGroup rows = (ViewGroup) screen.findViewById(R.id.subaccount_bind_container);
		View add = rows.getChildAt(rows.getChildCount() - 1);
		assertEquals(screen.getString(R.string.subaccount_bind_add), ((TextView) add.findViewById(R.id.subaccount_bind_add_text)).getText().toString());
		add.performClick();
		assertEquals("com.tencent.mobileqq.activity.SubLoginActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theRegisterScreenTakesTheCountryPickedInTheCountryList() {
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		screen.findViewById(2131298865).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(com.tencent.mobileqq.activity.phone.CountryActivity.class.getName(), pick.intent.getComponent().getClassName());
		// The country list shows its initials over the countries; the row picked goes back to the caller.
		com.tencent.mobileqq.activity.phone.CountryActivity countries = Robolectric.buildActivity(com.tencent.mobileqq.activity.phone.CountryActivity.class, pick.intent).setup().get();
		countries.countryEntries.add(new unnamed.CountryEntry("F"));
		countries.countryEntries.add(new unnamed.CountryEntry("France 33 faguo F"));
		android.widget.ListView list = (android.widget.ListView) countries.contentView;
		assertEquals("F", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		View row = list.getAdapter().getView(1, null, list);
		list.performItemClick(row, 1, 0);
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
		assertEquals("+33 France", ((TextView) screen.findViewById(2131297795)).getText().toString());
	}

	@Test
	public void theStoredEmoticonPackagesAreListedAndTheEditButtonShowsTheirDragHandles() {
		com.tencent.mobileqq.data.EmoticonPackage pack = new com.tencent.mobileqq.data.EmoticonPackage();
		pack.epId = "ep7";
		pack.name = "Cats";
		((com.tencent.mobileqq.model.EmoticonManager) app().getManager("EMOTICON_MANAGER")).saveEmoticonPackage(pack);
		EmosmActivity screen = Robolectric.buildActivity(EmosmActivity.class).setup().get();
		android.widget.ListView list = (android.widget.ListView) screen.findViewById(android.R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Cats", ((TextView) row.findViewById(R.id.emosm_item_name)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.emosm_drag_handle).getVisibility());
		screen.rightViewText.performClick();
		row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.emosm_drag_handle).getVisibility());
	}

	@Test
	public void renamingAGroupShowsItsNameAndSendsTheNewOne() {
		Activity groups = Robolectric.buildActivity(Activity.class).setup().get();
		GroupEditActivity.startEditGroup(groups, "Family", 4);
		Intent started = shadowOf(groups).getNextStartedActivity();
		GroupEditActivity screen = Robolectric.buildActivity(GroupEditActivity.class, started).setup().get();
		assertEquals(screen.getString(R.string.edit_group_qqlist), screen.centerView.getText().toString());
		assertEquals("Family", screen.nameEditText.getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_del).getVisibility());
		screen.nameEditText.setText("Kin");
		screen.performRightHighlightClick();
		assertTrue(screen.progressDialog.isShowing());
	}

	@Test
	public void aTapOnALegendLabelOfTheAnalysisResultExplainsTheBarColours() {
		com.tencent.mobileqq.debug.AnalysisResultActivity screen = Robolectric.buildActivity(com.tencent.mobileqq.debug.AnalysisResultActivity.class).setup().get();
		screen.findViewById(R.id.legend_view3).performClick();
		android.app.AlertDialog legend = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(legend.isShowing());
		assertEquals("柱状条颜色说明", shadowOf(legend).getTitle().toString());
	}

	@Test
	public void theBubbleSettingsOfferVipToAPlainAccountAndOpenItsPage() {
		ChatBubbleSettingActivity screen = Robolectric.buildActivity(ChatBubbleSettingActivity.class).setup().get();
		assertEquals(screen.getString(2131495891), ((TextView) screen.findViewById(2131296601)).getText().toString());
		View open = screen.findViewById(2131296602);
		assertEquals(View.VISIBLE, open.getVisibility());
		open.performClick();
		ShadowActivity.IntentForResult page = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(QQBrowserActivity.class.getName(), page.intent.getComponent().getClassName());
		assertEquals(screen.getString(2131495901), page.intent.getStringExtra("title"));
		assertTrue(page.intent.getStringExtra("url").length() > 0);
	}

	@Test
	public void theBubbleSettingsShowTheVipGainedWhileAwayOnReturn() {
		org.robolectric.android.controller.ActivityController<ChatBubbleSettingActivity> controller = Robolectric.buildActivity(ChatBubbleSettingActivity.class).setup();
		ChatBubbleSettingActivity screen = controller.get();
		controller.pause().stop();
		app().getPreferences().edit().putInt("svip_vip_type", 1).commit();
		controller.restart().start().resume();
		assertEquals(screen.getString(2131495890), ((TextView) screen.findViewById(2131296601)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(2131296602).getVisibility());
	}

	@Test
	public void aDownloadedBubbleUnpacksOverTheFolderLeftByAFailedUpdate() throws Exception {
		com.tencent.mobileqq.bubble.BubbleSettingManager manager = com.tencent.mobileqq.bubble.BubbleSettingManager.getInstance(app());
		com.tencent.mobileqq.data.BubbleEntity bubble = new com.tencent.mobileqq.data.BubbleEntity(7, 1, "", 1, 0L, 1);
		java.io.File folder = new java.io.File(manager.getConfigDir(), "7_1");
		folder.mkdirs();
		java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(new java.io.File(manager.getTempDir(), "7_1")));
		zip.putNextEntry(new java.util.zip.ZipEntry("config.json"));
		zip.write("{}".getBytes());
		zip.close();
		assertTrue(manager.unzipBubbleResource(bubble));
		assertTrue(new java.io.File(folder, "config.json").exists());
	}

	@Test
	public void theDiscussionMembersListTheOthersByNameAndTheUserBelow() {
		DiscussionManager discussions = (DiscussionManager) app().getManager(47);
		String[][] rows = { { app().getCurrentUin(), "Me here" }, { "30101", "Bob" } };
		for (String[] row : rows) {
			com.tencent.mobileqq.data.DiscussionMemberInfo member = new com.tencent.mobileqq.data.DiscussionMemberInfo();
			member.discussionUin = "60101";
			member.memberUin = row[0];
			member.memberName = row[1];
			discussions.saveDiscussionMember(member);
		}
		Intent intent = new Intent().putExtra("uin", "60101");
		DiscussionMemberActivity screen = Robolectric.buildActivity(DiscussionMemberActivity.class, intent).setup().get();
		assertEquals(1, screen.members.size());
		android.widget.ListView listView = (android.widget.ListView) screen.findViewById(2131300297);
		android.widget.ListAdapter list = listView.getAdapter();
		boolean bob = false;
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getView(i, null, listView);
			bob |= row.findViewById(2131297176) instanceof TextView && "Bob".equals(((TextView) row.findViewById(2131297176)).getText().toString());
		}
		assertTrue(bob);
	}

	@Test
	public void theOwnDetailsOpenTheNicknameEditorFromTheNickRow() {
		DetailProfileActivity screen = Robolectric.buildActivity(DetailProfileActivity.class).setup().get();
		screen.findViewById(R.id.nick_layout).performClick();
		ShadowActivity.IntentForResult editor = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(EditActivity.class.getName(), editor.intent.getComponent().getClassName());
		assertEquals(1005, editor.requestCode);
		assertEquals(101, editor.intent.getIntExtra("action", -1));
	}

	@Test
	public void aPageForcedToTheInternalBrowserIsHandedOnToIt() {
		Intent intent = new Intent().putExtra("url", "http://pages.example/a").putExtra(QQBrowserDelegationActivity.PARAM_FORCE_INTERNAL_BROWSER, true);
		QQBrowserDelegationActivity screen = Robolectric.buildActivity(QQBrowserDelegationActivity.class, intent).setup().get();
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(QQBrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://pages.example/a", browser.getStringExtra("url"));
		assertEquals(app().getAccountUin(), browser.getStringExtra("uin"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancellingTheAlbumGridReturnsToTheScreenThePhotosWereFor() {
		Intent intent = new Intent().putExtra(com.tencent.mobileqq.utils.AlbumConstants.ALBUM_NAME, "Camera")
				.putExtra(com.tencent.mobileqq.utils.AlbumConstants.DEST_ACTIVITY_CLASS, ChatActivity.class);
		PhotoSelectActivity screen = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
		assertEquals("Camera", screen.centerView.getText().toString());
		screen.rightViewText.performClick();
		assertEquals(ChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theNowToolSwitchesTheRoomTestEnvironmentOnByItsFlagFile() {
		Activity screen = Robolectric.buildActivity(com.tencent.intervideo.nowproxy.xtool.NowxtoolActivity.class).setup().get();
		ViewGroup tool = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup items = (ViewGroup) tool.getChildAt(0);
		assertEquals("业务：QQ浏览器", ((TextView) items.getChildAt(0)).getText().toString());
		android.widget.CheckBox roomTest = (android.widget.CheckBox) items.getChildAt(2);
		assertEquals("房间测试环境", roomTest.getText().toString());
		java.io.File flag = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "now/testEnv");
		roomTest.performClick();
		assertTrue(flag.exists());
		roomTest.performClick();
		assertTrue(!flag.exists());
	}

	@Test
	public void theNearbyTroopsScreenOpensAtTheGivenPlaceUnderItsTitle() {
		Intent intent = new Intent().putExtra("lat", 39900000).putExtra("lon", 116400000);
		NearbyTroopActivity screen = Robolectric.buildActivity(NearbyTroopActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("附近的群", screen.centerView.getText().toString());
		XListView list = (XListView) screen.findViewById(R.id.nearby_troop_list);
		assertTrue(list.getAdapter() != null);
		assertTrue(!screen.isFinishing());
	}

	@After
	public void forgetTheGroupCatalog() throws Exception {
		// GroupCatalogTool keeps the first context and the picked class; drop it so no test sees another's.
		java.lang.reflect.Field instance = GroupCatalogTool.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		PhotoPreview.currentStatus = -1;
	}

	@Test
	public void theGroupClassChoiceMarksTheCurrentClassAndReturnsAPickedLeaf() throws Exception {
		java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), GroupCatalogTool.CATALOG_FILE);
		java.nio.file.Files.write(file.toPath(), ("[{\"id\":\"1\",\"name\":\"Sports\",\"children\":[{\"id\":\"11\",\"name\":\"Climbing\"}]},"
				+ "{\"id\":\"2\",\"name\":\"Music\"}]").getBytes("UTF-8"));
		Intent intent = new Intent().putExtra("troopGroupClassExt", Long.toString(11L));
		TroopClassChoiceActivity screen = Robolectric.buildActivity(TroopClassChoiceActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		XListView list = (XListView) screen.findViewById(R.id.list);
		View sports = list.getChildAt(0);
		assertEquals("Sports", ((TextView) sports.findViewById(R.id.class_name)).getText().toString());
		assertEquals("Climbing", ((TextView) sports.findViewById(R.id.parent_class_name)).getText().toString());
		assertEquals(View.VISIBLE, sports.findViewById(R.id.forward).getVisibility());
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("2", shadowOf(screen).getResultIntent().getStringExtra("id"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theLocalFriendSearchListsTheMatchingFriendAndOpensItsChat() throws Exception {
		java.util.List<com.tencent.mobileqq.data.Friends> friends = new java.util.ArrayList<com.tencent.mobileqq.data.Friends>();
		for (String[] f : new String[][] { { "30021", "Alice" }, { "30022", "Bob" } }) {
			com.tencent.mobileqq.data.Friends friend = new com.tencent.mobileqq.data.Friends();
			friend.uin = f[0];
			friend.name = f[1];
			friend.groupid = 0;
			friends.add(friend);
		}
		((com.tencent.mobileqq.model.FriendManager) app().getManager(6)).saveFriendsList(friends, 0L);
		java.util.Set<Thread> before = new java.util.HashSet<Thread>(Thread.getAllStackTraces().keySet());
		SearchLocalFriendActivity screen = Robolectric.buildActivity(SearchLocalFriendActivity.class).setup().get();
		// onCreate loads the friends on a new Thread: wait for it to end.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				t.join(10000);
			}
		}
		screen.searchEdit.setText("Ali");
		android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.search_local_friend_list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Alice", ((TextView) row.findViewById(R.id.search_local_friend_name)).getText().toString());
		list.performItemClick(row, 0, 0);
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("30021", chat.getStringExtra("uin"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theLocalFriendSearchFindsAFriendWithNoNameByItsUin() throws Exception {
		com.tencent.mobileqq.data.Friends friend = new com.tencent.mobileqq.data.Friends();
		friend.uin = "30031";
		friend.groupid = 0;
		java.util.List<com.tencent.mobileqq.data.Friends> friends = new java.util.ArrayList<com.tencent.mobileqq.data.Friends>();
		friends.add(friend);
		((com.tencent.mobileqq.model.FriendManager) app().getManager(6)).saveFriendsList(friends, 0L);
		java.util.Set<Thread> before = new java.util.HashSet<Thread>(Thread.getAllStackTraces().keySet());
		SearchLocalFriendActivity screen = Robolectric.buildActivity(SearchLocalFriendActivity.class).setup().get();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				t.join(10000);
			}
		}
		screen.searchEdit.setText("30031");
		android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.search_local_friend_list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("30031", ((TextView) row.findViewById(R.id.search_local_friend_name)).getText().toString());
	}

	@Test
	public void theAvatarPreviewShowsThePictureFileAndItsSize() throws Exception {
		java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
		java.io.FileOutputStream out = new java.io.FileOutputStream(file);
		android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// as ProfileCardUtil.viewAvatar opens it
		Intent intent = new Intent().setData(android.net.Uri.fromFile(file)).putExtra("friendUin", "10001");
		PhotoPreview screen = Robolectric.buildActivity(PhotoPreview.class, intent).setup().get();
		screen.es.shutdown();
		assertTrue(screen.es.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.picLoadingFinished);
		assertTrue(((android.widget.ImageView) screen.mSwitcher.getCurrentView()).getDrawable() != null);
		assertTrue(!screen.isFinishing());
		assertEquals(file.length(), screen.fileSize);
		assertEquals(View.VISIBLE, screen.tvTextSize.getVisibility());
		assertTrue(screen.tvTextSize.getText().toString().startsWith(screen.getString(R.string.photo_preview_size) + ": "));
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void theChatBackgroundClipLeavesOutThePictureBelowTheWindow() {
		PhotoPreview preview = Robolectric.buildActivity(PhotoPreview.class).get();
		android.content.Context context = RuntimeEnvironment.getApplication();
		// red picture whose last five rows are blue
		android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(100, 50, android.graphics.Bitmap.Config.ARGB_8888);
		picture.eraseColor(android.graphics.Color.RED);
		for (int y = 45; y < 50; y++)
			for (int x = 0; x < 100; x++)
				picture.setPixel(x, y, android.graphics.Color.BLUE);
		preview.mImageView = new com.tencent.mobileqq.widget.ImageViewTouche(context);
		preview.mImageView.setImageBitmap(picture);
		// shown at twice its size: 0..200 across, 50..150 down
		preview.mImageView.layout(0, 0, 200, 200);
		unnamed.ClipView clip = new unnamed.ClipView(preview, context, 50, 50, 100, 100);
		// the window is 50..150 across and 40..140 down: it starts above the picture and ends at its row 45
		clip.layout(0, 0, 200, 180);
		clip.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 180, android.graphics.Bitmap.Config.ARGB_8888)));
		android.graphics.Bitmap cropped = clip.cropBitmap();
		assertEquals(android.graphics.Color.RED, cropped.getPixel(25, 49));
	}

	@Test
	public void theBlankScreenOpensTheMainWindowWithTheAccountItWasGiven() {
		Intent intent = new Intent().putExtra("selfuin", "10001");
		BlankActivity screen = Robolectric.buildActivity(BlankActivity.class, intent).create().get();
		assertTrue(screen.getLayoutInflater().getFactory() != null);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("10001", started.getStringExtra("selfuin"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theFullWindowBrowserShowsThePageAndClosesWhenThePatternLockCloses() {
		Intent intent = new Intent().putExtra("url", "http://example.com/pay").putExtra(QQFullWndBrowserActivity.EXTRA_HAS_PATTERLOCK, true);
		QQFullWndBrowserActivity screen = Robolectric.buildActivity(QQFullWndBrowserActivity.class, intent).setup().get();
		assertEquals("http://example.com/pay", shadowOf(screen.webview).getLastLoadedUrl());
		boolean announced = false;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			announced |= "action.qwallet.patterlock.fullwnd.started".equals(sent.getAction());
		assertTrue(announced);
		assertTrue(!screen.isFinishing());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action.qwallet.patterlock.close"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theFullWindowBrowserOpenedInTheBackgroundAsksForThePatternLockAndCloses() {
		com.tencent.mobileqq.gesturelock.GesturePWDUtils.setAppForground(RuntimeEnvironment.getApplication(), false);
		Intent intent = new Intent().putExtra("url", "http://example.com/pay").putExtra(QQFullWndBrowserActivity.EXTRA_HAS_PATTERLOCK, true);
		QQFullWndBrowserActivity screen = Robolectric.buildActivity(QQFullWndBrowserActivity.class, intent).setup().get();
		boolean asked = false;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			asked |= "action.qwallet.show_patterlock".equals(sent.getAction());
		assertTrue(asked);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void agreeingToThePreloadDeclarationStartsTheAppOverTheSplashPicture() {
		PreloadDeclareActivity screen = Robolectric.buildActivity(PreloadDeclareActivity.class).setup().get();
		assertTrue(screen.findViewById(R.id.welcome_image) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialogRightBtn).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertTrue(com.tencent.mobileqq.app.PreloadDeclare.isAgreed(screen));
	}
}
