package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.phone.BindNumberActivity;
import com.tencent.mobileqq.activity.phone.BindVerifyActivity;
import com.tencent.mobileqq.activity.phone.PhoneFrameActivity;
import com.tencent.mobileqq.activity.phone.RebindActivity;
import com.tencent.mobileqq.activity.phone.TosActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.RebindObserver;

/** The screens written anew for their callers, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensWrittenAnewTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	private static Intent intent(Class<?> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A picture in the media store's album b1; the screens' loading tasks then run at once. */
	private static void photoOnTheDevice(String name) {
		android.content.ContentValues v = new android.content.ContentValues();
		v.put("_display_name", name);
		v.put("mime_type", "image/jpeg");
		v.put("relative_path", "DCIM/Camera/");
		v.put("bucket_id", "b1");
		RuntimeEnvironment.getApplication().getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			@Override
			public void execute(Runnable r) {
				r.run();
			}
		});
	}

	@Test
	public void signInTakesTheAccountAndPasswordOfItsExtrasAndSignsTheAccountIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				intent(LoginActivity.class).putExtra("uin", "30021").putExtra("password", "secret")).setup().get();
		assertEquals("30021", text(login, R.id.login_account));
		assertEquals("secret", text(login, R.id.login_password));
		login.findViewById(R.id.login_button).performClick();
		idle();
		assertTrue(login.isFinishing());
		assertEquals(SplashActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forcedLogoutLeadsToTheSignInScreen() {
		ForceLogoutActivity screen = Robolectric.buildActivity(ForceLogoutActivity.class).setup().get();
		screen.findViewById(R.id.force_logout_login).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aWebLinkOpensInTheBrowser() {
		Intent open = intent(JumpActivity.class).setData(Uri.parse("http://example.com/page")).putExtra("from", "webview");
		JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, open).setup().get();
		Intent next = shadowOf(jump).getNextStartedActivity();
		assertEquals(QQBrowserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://example.com/page", next.getStringExtra("url"));
		assertTrue(jump.isFinishing());
	}

	@Test
	public void thePaymentBridgeAnswersUnpaid() throws Exception {
		Activity caller = Robolectric.buildActivity(AboutActivity.class).setup().get();
		PayBridgeActivity.tenpay(caller, "{\"viewTag\":\"bindNewCard\"}", 5, "0");
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(5, started.requestCode);
		PayBridgeActivity bridge = Robolectric.buildActivity(PayBridgeActivity.class, started.intent).setup().get();
		assertTrue(bridge.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(bridge).getResultCode());
		JSONObject result = new JSONObject(shadowOf(bridge).getResultIntent().getStringExtra("result"));
		assertTrue(result.getInt("resultCode") != 0);
	}

	@Test
	public void anAboutPluginRowOpensItsPageAndIsNoLongerNew() {
		com.tencent.mobileqq.data.ResourcePluginInfo info = new com.tencent.mobileqq.data.ResourcePluginInfo();
		info.strPkgName = "com.tx.abouthelp";
		info.strResName = "Help";
		info.strGotoUrl = "http://example.com/help?x=1";
		com.tencent.mobileqq.persistence.EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(info);
		AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
		android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(2).performClick();
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(QQBrowserActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").startsWith("http://example.com/help?x=1&version="));
		assertEquals(1, com.tencent.mobileqq.data.ResourcePluginInfo.find(em, "com.tx.abouthelp").isNew);
		em.close();
	}

	@Test
	public void theBrowsersMoreButtonOpensThePageInABrowser() {
		QQBrowserActivity screen = Robolectric.buildActivity(QQBrowserActivity.class,
				intent(QQBrowserActivity.class).putExtra("url", "http://example.com/page")).setup().get();
		screen.rightViewText.performClick();
		com.tencent.widget.ActionSheet sheet = (com.tencent.widget.ActionSheet) ShadowDialog.getLatestDialog();
		sheet.onButtonClickListener.OnClick(null, 1);
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/page", view.getDataString());
	}

	@Test
	public void anOfferedUpgradeShowsItsTextAndOpensTheDownload() {
		Intent offer = intent(UpgradeActivity.class).putExtra("StrTitle", "QQ 4.6").putExtra("StrUpgradeDesc", "Faster chats")
				.putExtra("StrUrl", "http://example.com/qq.apk").putExtra("iUpgradeType", 1).putExtra("iType", 1).putExtra("mode", 1);
		UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class, offer).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Faster chats", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/qq.apk", view.getDataString());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anUpgradePutOffIsOfferedAgainLater() {
		Intent offer = intent(UpgradeActivity.class).putExtra("StrUpgradeDesc", "Faster chats")
				.putExtra("StrUrl", "http://example.com/qq.apk").putExtra("iUpgradeType", 1);
		UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class, offer).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(screen.getSharedPreferences("upgrade", 0).getBoolean("upgrade_accepted", false));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theDebugListShowsItsActionsAndTheirReports() {
		DebugActivity screen = Robolectric.buildActivity(DebugActivity.class).setup().get();
		ListView list = screen.listView;
		assertEquals("日志文件", list.getAdapter().getItem(4));
		list.performItemClick(null, 4, 4);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
				.startsWith(com.tencent.qphone.base.util.QLog.getLogPath()));
	}

	@Test
	public void theBroadcastListShowsTheStoredBroadcastsAndReadsThem() {
		MessageRecord r = new MessageRecord();
		r.frienduin = AppConstants.QQBROADCAST_MSG_UIN;
		r.senderuin = AppConstants.QQBROADCAST_MSG_UIN;
		r.istroop = 0;
		r.msg = "Service notice";
		app().getMessageFacade().addMessage(r, "30001");
		Intent open = intent(QQBroadcastActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		QQBroadcastActivity screen = Robolectric.buildActivity(QQBroadcastActivity.class, open).setup().get();
		ListView list = screen.listView;
		assertEquals(1, list.getAdapter().getCount());
		TextView content = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.qqbroadcast_content);
		assertEquals("Service notice", content.getText().toString());
		assertEquals(0, app().getMessageFacade().getUnreadCount(AppConstants.QQBROADCAST_MSG_UIN, 0));
	}

	@Test
	public void theTermsCannotBeSelected() {
		TosActivity screen = Robolectric.buildActivity(TosActivity.class).setup().get();
		assertEquals(screen.getString(R.string.tos_text), text(screen, R.id.tos_text));
		assertTrue(screen.findViewById(R.id.tos_text).performLongClick());
	}

	@Test
	public void rebindingANumberGoesOnToItsCodeCheckAndReturnsItsResult() {
		RebindActivity screen = Robolectric.buildActivity(RebindActivity.class,
				intent(RebindActivity.class).putExtra("k_number", "13800000000")).setup().get();
		assertTrue(text(screen, R.id.phone_rebind_message).contains("13800000000"));
		screen.findViewById(R.id.phone_rebind_button).performClick();
		assertNotNull(screen.dialog);
		new RebindObserver(screen).onUpdate(ContactBindObserver.TYPE_REBIND_MOBILE, true, null);
		assertNull(screen.dialog);
		ShadowActivity.IntentForResult verify = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(BindVerifyActivity.class.getName(), verify.intent.getComponent().getClassName());
		assertEquals("13800000000", verify.intent.getStringExtra("k_number"));
		shadowOf(screen).receiveResult(verify.intent, Activity.RESULT_OK, new Intent());
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void bindingANumberGoesOnToItsCodeCheckAndReturnsItsResult() throws InterruptedException {
		BindNumberActivity screen = Robolectric.buildActivity(BindNumberActivity.class,
				intent(BindNumberActivity.class).putExtra("key_is_first_activity", true)).setup().get();
		screen.numberInput.setText("13800000000");
		screen.findViewById(R.id.bind_number_submit).performClick();
		assertNotNull(screen.dialog);
		// the contact service is not rebuilt: its stand-in fails the request, and the screen says so
		for (int i = 0; i < 250 && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		assertEquals(screen.getString(R.string.bind_number_fail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertNull(screen.dialog);
		// a bind that the service takes goes on to the code check
		screen.bindObserver.onUpdate(ContactBindObserver.TYPE_BIND_MOBILE, true, null);
		ShadowActivity.IntentForResult verify = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(BindVerifyActivity.class.getName(), verify.intent.getComponent().getClassName());
		assertEquals("13800000000", verify.intent.getStringExtra("k_number"));
		shadowOf(screen).receiveResult(verify.intent, Activity.RESULT_OK, new Intent());
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void theCodeCheckShowsTheNumberAndAsksForACode() {
		org.robolectric.android.controller.ActivityController<BindVerifyActivity> controller = Robolectric.buildActivity(BindVerifyActivity.class,
				intent(BindVerifyActivity.class).putExtra("k_number", "13800000000")).setup();
		BindVerifyActivity screen = controller.get();
		assertTrue(text(screen, R.id.bind_verify_message).contains("13800000000"));
		screen.findViewById(R.id.bind_verify_submit).performClick();
		assertNull(screen.dialog);
		screen.codeInput.setText("123456");
		screen.findViewById(R.id.bind_verify_submit).performClick();
		assertNotNull(screen.dialog);
		// the screen is left as the app leaves it, so no answer reaches it during a later test
		controller.pause().stop().destroy();
	}

	@Test
	public void thePhoneFrameFirstOffersToMatchTheAddressBook() throws InterruptedException {
		PhoneFrameActivity screen = Robolectric.buildActivity(PhoneFrameActivity.class).setup().get();
		assertEquals(screen.getString(R.string.phone_frame_title), screen.titleText.getText().toString());
		// the address book never went up: the frame opens on the match page
		com.tencent.mobileqq.activity.phone.PhoneMatchView page = (com.tencent.mobileqq.activity.phone.PhoneMatchView) screen.innerFrame.getChildAt(0);
		page.matchButton.performClick();
		assertNotNull(page.bindObserver);
		// the address book goes up on its own thread; the answer comes on the UI thread
		for (int i = 0; i < 100 && page.bindObserver != null; i++) {
			Thread.sleep(20);
			idle();
		}
		assertNull(page.bindObserver);
		assertNull(page.progressDialog);
		// the address book can't be read here: the match page stays, to try again
		assertTrue(screen.innerFrame.getChildAt(0) == page);
	}

	@Test
	public void theNotificationSwitchesShowAndStoreTheSettingsTheNoticesRead() {
		NotifyPushSettingActivity screen = Robolectric.buildActivity(NotifyPushSettingActivity.class).setup().get();
		android.widget.CompoundButton led = (android.widget.CompoundButton) screen.findViewById(R.id.notify_push_led_switch);
		assertTrue(led.isChecked());
		led.performClick();
		android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(screen);
		assertFalse(prefs.getBoolean(screen.getString(R.string.notify_led_key) + screen.uin, true));
		screen.findViewById(R.id.notify_push_troop_row).performClick();
		assertEquals(TroopAssisSettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	private static com.tencent.mobileqq.data.TroopInfo saveTroop(String uin, String name, int mask) {
		com.tencent.mobileqq.data.TroopInfo troop = new com.tencent.mobileqq.data.TroopInfo();
		troop.troopuin = uin;
		troop.troopcode = uin;
		troop.troopname = name;
		troop.troopmask = mask;
		app().getTroopManager().saveTroop(troop);
		return troop;
	}

	@Test
	public void theTroopMessageSwitchStoresItsSettingAndHidesTheTroops() {
		saveTroop("40011", "Runners", 0);
		TroopMsgSettingActivity screen = Robolectric.buildActivity(TroopMsgSettingActivity.class).setup().get();
		assertEquals(1, screen.listAdapter.getCount());
		screen.notifySwitch.performClick();
		assertFalse(app().getPreferences().getBoolean("troop_msg_notify", true));
		assertEquals(android.view.View.GONE, screen.settingListLayout.getVisibility());
	}

	@Test
	public void theTroopAssistantSettingsGroupTheTroopsByTheirMessageSetting() {
		saveTroop("40021", "Cyclists", com.tencent.mobileqq.app.TroopManager.MASK_MUTED);
		TroopAssisSettingActivity screen = Robolectric.buildActivity(TroopAssisSettingActivity.class).setup().get();
		assertEquals(Integer.valueOf(2), screen.settingMap.get("40021"));
		assertEquals("40021", screen.adapter.getChild(1, 0).troopuin);
		assertEquals(1, screen.adapter.getChildType(0, 0));
		screen.findViewById(R.id.redtouch_enable_switch_bt).performClick();
		assertFalse(com.tencent.mobileqq.managers.TroopAssistantManager.getInstance().isRedTouchEnabled(app()));
	}

	@Test
	public void shieldingSecretMessagesIsStored() {
		SecMsgSettingActivity screen = Robolectric.buildActivity(SecMsgSettingActivity.class).setup().get();
		screen.findViewById(R.id.sec_msg_shield_switch).performClick();
		assertFalse(((com.tencent.mobileqq.app.SecMsgManager) app().getManager(53)).isOpen());
	}

	@Test
	public void thePersonalisationScreenOpensTheThemes() {
		IndividuationSetActivity screen = Robolectric.buildActivity(IndividuationSetActivity.class).setup().get();
		screen.findViewById(R.id.individuation_theme).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ThemeDownloadAndSetActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("FromIndividuationSet", next.getStringExtra("FromWhere"));
	}

	@Test
	public void theAutoReplyContentIsStoredAndHandedBack() {
		AutoReplySettingActivity screen = Robolectric.buildActivity(AutoReplySettingActivity.class).setup().get();
		screen.contentInput.setText("Back at six");
		screen.findViewById(R.id.auto_reply_save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("Back at six", shadowOf(screen).getResultIntent().getStringExtra(AutoReplySettingActivity.KEY_CONTENT));
		assertEquals("Back at six", AutoReplySettingActivity.getAutoReplyContent(screen));
	}

	@Test
	public void theEmoticonMallOpensThePageOfTheChosenPack() {
		Activity caller = Robolectric.buildActivity(AboutActivity.class).setup().get();
		EmojiMallHomePageActivity.openEmojiDetailPage(caller, "30031", 4, "1024", "sid1");
		Intent open = shadowOf(caller).getNextStartedActivity();
		EmojiMallHomePageActivity mall = Robolectric.buildActivity(EmojiMallHomePageActivity.class, open).setup().get();
		assertEquals(mall.url, shadowOf(mall.webView).getLastLoadedUrl());
		assertTrue(mall.url.contains("detail.html?id=1024&"));
		assertTrue(mall.url.contains("uin=30031&"));
	}

	@Test
	public void addingAFriendShowsWhoAndSendsTheRequest() {
		Activity caller = Robolectric.buildActivity(AboutActivity.class).setup().get();
		Intent open = AddFriendLogicActivity.createAddFriendIntent(caller, 1, "30041", null, 0, 0, "Cy", null, null, null, null);
		AddFriendLogicActivity screen = Robolectric.buildActivity(AddFriendLogicActivity.class, open).setup().get();
		assertEquals("Cy", text(screen, R.id.add_friend_name));
		assertEquals("30041", text(screen, R.id.add_friend_uin));
		assertFalse(screen.isTroop);
		screen.sendButton.performClick();
		assertFalse(screen.sendButton.isEnabled());
		assertEquals(screen.getString(R.string.add_friend_sending), text(screen, R.id.add_friend_status));
	}

	@Test
	public void anAlbumOfTheMediaStoreOpensItsPhotos() {
		photoOnTheDevice("a.jpg");
		photoOnTheDevice("b.jpg");
		com.tencent.mobileqq.activity.photo.AlbumListActivity screen = Robolectric.buildActivity(
				com.tencent.mobileqq.activity.photo.AlbumListActivity.class).setup().get();
		idle();
		assertEquals(1, screen.albumListAdapter.getCount());
		assertEquals(2, screen.albumListAdapter.getItem(0).getImageCount());
		screen.albumListView.performItemClick(null, 0, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(com.tencent.mobileqq.activity.photo.PhotoListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("b1", next.getStringExtra("ALBUM_ID"));
	}

	@Test
	public void aPhotoPickedFromTheListGoesToTheScreenThePickIsFor() {
		photoOnTheDevice("a.jpg");
		PhotoListActivity screen = Robolectric.buildActivity(PhotoListActivity.class, intent(PhotoListActivity.class)
				.putExtra("ALBUM_ID", "b1").putExtra("ALBUM_NAME", "Camera")
				.putExtra(com.tencent.mobileqq.utils.AlbumConstants.DEST_ACTIVITY_CLASS, com.tencent.mobileqq.activity.photopreview.NewPhotoPreview.class))
				.setup().get();
		idle();
		assertEquals(1, screen.photoListAdapter.getCount());
		screen.listView.performItemClick(null, 0, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(com.tencent.mobileqq.activity.photopreview.NewPhotoPreview.class.getName(), next.getComponent().getClassName());
		java.util.ArrayList<com.tencent.mobileqq.activity.photo.ImageInfo> picked =
				next.getParcelableArrayListExtra(com.tencent.mobileqq.utils.AlbumConstants.PASS_TO_DEST_ACTIVITY);
		assertEquals(1, picked.size());
		assertEquals(screen.photoListAdapter.getItem(0).getPath(), picked.get(0).path);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void photosPickedForTheTroopFilesGoBackToTheTroopFileBrowser() {
		photoOnTheDevice("a.jpg");
		String browser = com.tencent.mobileqq.troop.activity.TroopFileBroswerActivity.class.getName();
		com.tencent.mobileqq.activity.photo.PhotoListActivity screen = Robolectric.buildActivity(com.tencent.mobileqq.activity.photo.PhotoListActivity.class,
				intent(com.tencent.mobileqq.activity.photo.PhotoListActivity.class).putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", browser)
						.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", "com.tencent.mobileqq").putExtra("PhotoConst.HANDLE_DEST_RESULT", true)
						.putExtra("PhotoConst.MAXUM_SELECTED_NUM", 50)).setup().get();
		idle();
		screen.gridView.performItemClick(null, 0, 0);
		screen.confirmButton.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(browser, next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
		assertEquals(screen.adapter.getItem(0).getPath(), next.getExtras().getStringArrayList("PhotoConst.PHOTO_PATHS").get(0));
	}

	@Test
	public void thePhotoListGoesBackToTheAlbums() {
		PhotoListActivity screen = Robolectric.buildActivity(PhotoListActivity.class,
				intent(PhotoListActivity.class).putExtra("ALBUM_ID", "b1").putExtra("ALBUM_NAME", "Camera")).setup().get();
		assertEquals("Camera", text(screen, R.id.photo_list_title));
		screen.findViewById(R.id.photo_list_albums).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(com.tencent.mobileqq.activity.photo.AlbumListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("FromPhotoListActivity", next.getStringExtra(com.tencent.mobileqq.utils.AlbumConstants.FROM_WHERE_KEY));
	}

	@Test
	public void theHelloListShowsTheSendersOfGreetings() {
		com.tencent.mobileqq.data.RecentUser user = new com.tencent.mobileqq.data.RecentUser();
		user.uin = "30051";
		user.type = HelloListActivity.UIN_TYPE_HELLO;
		user.displayName = "Dee";
		app().getProxyManager().getRecentUserProxy().saveRecentUser(user);
		MessageRecord r = new MessageRecord();
		r.frienduin = "30051";
		r.senderuin = "30051";
		r.istroop = HelloListActivity.UIN_TYPE_HELLO;
		r.msg = "Hi there";
		app().getMessageFacade().addMessage(r, "30001");
		HelloListActivity screen = Robolectric.buildActivity(HelloListActivity.class,
				intent(HelloListActivity.class).putExtra(HelloListActivity.PARAM_SOURCE, HelloListActivity.SOURCE_RECENT_LIST)).setup().get();
		assertEquals(1, screen.adapter.getCount());
		android.view.View row = screen.adapter.getView(0, null, screen.listView);
		assertEquals("Dee", ((TextView) row.findViewById(R.id.hello_name)).getText().toString());
		row.findViewById(R.id.hello_info_container).performClick();
		assertNotNull(shadowOf(screen).getNextStartedActivity());
		screen.findViewById(R.id.hello_list_nearby).performClick();
		assertEquals(NearPeopleActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
