package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.biz.qrcode.activity.LoginManagerActivity;
import com.tencent.biz.qrcode.activity.ScannerActivity;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.sc.adapter.QQServiceEntry;
import com.tencent.mobileqq.debug.C2BTestSettingActivity;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.dating.MsgBoxConcernedListActivity;
import com.tencent.mobileqq.dating.MsgBoxConcernedListAdapter$ConcernItem;
import com.tencent.mobileqq.nearby.profilecard.NearbyPeopleProfileActivity;
import com.tencent.mobileqq.activity.shortvideo.SendVideoActivity;
import com.tencent.mobileqq.activity.shortvideo.ShortVideoPreviewActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.SubAccountInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.activity.VerifyPwdActivity;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cooperation.c2b.C2BBrowserActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The screens that first-commit code starts by class and that were written anew, opened from their starters. */
@RunWith(RobolectricTestRunner.class)
public class WrittenScreensJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void signIn(String uin) {
		SimpleAccount account = new SimpleAccount(uin);
		account.setLogined(true);
		app().login(account);
	}

	private static <T extends Activity> T open(Class<T> cls, Intent started) {
		assertNotNull(started);
		assertEquals(cls.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(cls, started).setup().get();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theScannerReadsTheCodeOfThePreviewedPicture() throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode("group 4455 invite", BarcodeFormat.QR_CODE, 200, 200);
		Bitmap code = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				code.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
			}
		}
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
		FileOutputStream out = new FileOutputStream(photo);
		code.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
				.putExtra(ImagePreviewActivity.URL_KEY, photo.getAbsolutePath()).putExtra(ImagePreviewActivity.FRIEND_UIN_KEY, "30001");
		ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
		// the picture as the preview holds it once loaded
		URLDrawable.sMemoryCache.put(photo.getAbsolutePath(), new android.graphics.drawable.BitmapDrawable(preview.getResources(), code));
		URLDrawable shown = URLDrawable.getDrawable(photo.getAbsolutePath());
		preview.openInScanner(shown);
		ScannerActivity scanner = open(ScannerActivity.class, shadowOf(preview).getNextStartedActivity());
		assertEquals("group 4455 invite", text(scanner, R.id.scanner_result));
	}

	@Test
	public void theGestureSettingsStoreTheSwitchAndTheModeOfTheAccount() {
		SecuritySettingActivity security = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
		security.findViewById(R.id.button_gesture_lock_set).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(security).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		GesturePWDSettingActivity settings = open(GesturePWDSettingActivity.class, started.intent);
		String uin = app().getAccount();
		assertEquals(android.view.View.GONE, settings.modeBackgroundRow.getVisibility());
		settings.lockSwitch.performClick();
		assertEquals(GesturePWDUtils.GESTURE_STATE_OPENED, GesturePWDUtils.getGesturePWDState(settings, uin));
		assertEquals(android.view.View.VISIBLE, settings.modeBackgroundRow.getVisibility());
		settings.modeBackgroundRow.performClick();
		assertEquals(GesturePWDUtils.GESTURE_MODE_BACKGROUND, GesturePWDUtils.getGesturePWDMode(settings, uin));
		assertEquals(android.view.View.VISIBLE, settings.modeBackgroundCheck.getVisibility());
		assertEquals(android.view.View.INVISIBLE, settings.modeScreenOffCheck.getVisibility());
		settings.createRow.performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult draw = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(11, draw.requestCode);
		// the new pattern is drawn twice: the first drawing shows in the small grid
		GesturePWDCreateActivity create = open(GesturePWDCreateActivity.class, draw.intent);
		create.lockPatternView.layout(0, 0, 300, 300);
		drawL(create.lockPatternView);
		assertEquals(4, create.cellStates[7]);
		assertEquals(create.getString(R.string.gesture_create_again), text(create, R.id.gesture_create_tip));
		drawL(create.lockPatternView);
		assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
		assertTrue(GesturePWDUtils.getJumpLock(create, uin));
		settings.lockSwitch.performClick();
		assertEquals(GesturePWDUtils.GESTURE_STATE_CLOSED, GesturePWDUtils.getGesturePWDState(settings, uin));
	}

	@Test
	public void withAPatternSetTheSecurityRowShowsTheLockOnAndComingBackToTheAppAsksForIt() {
		signIn("43911");
		GesturePWDUtils.setGesturePWDState(app().getApp(), "43911", GesturePWDUtils.GESTURE_STATE_OPENED);
		GesturePWDUtils.setGesturePWD(app().getApp(), "43911", "the pattern's hash");
		org.robolectric.android.controller.ActivityController<SecuritySettingActivity> controller = Robolectric.buildActivity(SecuritySettingActivity.class).setup();
		SecuritySettingActivity security = controller.get();
		assertEquals(security.getString(R.string.gesture_lock_state_on), text(security, R.id.button_gesture_text_tip));
		// the app goes to the background: no process of it is in the foreground when its screen stops
		android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(security.getPackageName(), android.os.Process.myPid(), null);
		process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((android.app.ActivityManager) security.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(process));
		controller.pause().stop();
		process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		try {
			controller.restart().resume();
			assertEquals(GesturePWDUnlockActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
		} finally {
			com.tencent.mobileqq.app.BaseActivity.hasLocked = false;
		}
	}

	@Test
	public void theNoticeAfterTooManyWrongUnlockPatternsClosesOnItsOkAndLeadsBackToSignIn() {
		GesturePWDUnlockActivity unlock = Robolectric.buildActivity(GesturePWDUnlockActivity.class).setup().get();
		unlock.onTriesExhausted();
		android.app.AlertDialog notice = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		notice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(notice.isShowing());
		assertEquals(LoginActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theCloudPasswordCheckIsAcceptedBySignInAndTheFileAssistantEntersTheCloud() {
		FMActivity home = Robolectric.buildActivity(FMActivity.class, new Intent().putExtra("bundle", new android.os.Bundle())).setup().get();
		home.startVerify();
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(101, started.requestCode);
		VerifyPwdActivity verify = open(VerifyPwdActivity.class, started.intent);
		verify.passwordInput.setText("secret");
		verify.verifyButton.performClick();
		idle();
		assertTrue(verify.isFinishing());
		assertTrue(app().getFileManager().isPasswordVerified());
		assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
	}

	@Test
	public void theAccountSwitchListsTheSignedInAccountAndAddsOneThroughSignIn() {
		signIn("43901");
		AccountManageActivity page = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
		page.findViewById(R.id.qvip_entry).performClick();
		AccountChangeActivity change = open(AccountChangeActivity.class, shadowOf(page).getNextStartedActivity());
		assertEquals(1, change.accountList.getAdapter().getCount());
		assertTrue(change.accountList.getAdapter().getItem(0).toString().contains("43901"));
		change.findViewById(R.id.account_change_add).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		change.accountList.performItemClick(null, 0, 0);
		assertTrue(change.isFinishing());
		assertEquals("43901", app().getCurrentAccountUin());
	}

	@Test
	public void theMessageTabsSubAccountRowShowsTheBoundAssociatedAccount() throws Exception {
		signIn("43940");
		SubAccountInfo bound = new SubAccountInfo();
		bound.subuin = "43950";
		bound.subname = "Work";
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(bound);
		em.close();
		RecentUser row = new RecentUser();
		row.uin = AppConstants.SUBACCOUNT_ASSISTANT_UIN;
		row.displayName = "Associated";
		row.lastmsgtime = System.currentTimeMillis() / 1000L;
		app().getProxyManager().getRecentUserProxy().saveRecentUser(row);
		SplashActivity main = Robolectric.setupActivity(SplashActivity.class);
		ListView list = (ListView) main.findViewById(R.id.conversation_list);
		View shown = null;
		for (long end = System.currentTimeMillis() + 10000L; shown == null && System.currentTimeMillis() < end; Thread.yield()) {
			idle();
			shown = rowWith(list, "Associated");
		}
		shown.performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(app().getAccount(), started.getStringExtra("subAccount"));
		AssociatedAccountActivity screen = open(AssociatedAccountActivity.class, started);
		assertEquals(screen.getString(R.string.associated_account_bound, "Work", "43950"), text(screen, R.id.associated_account_text));
		screen.findViewById(R.id.associated_account_bind).performClick();
		assertEquals(SubAccountBindActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAccountToAssociateIsSignedInAndTheSignInClosesWithItsResult() {
		SubAccountBindActivity bind = Robolectric.buildActivity(SubAccountBindActivity.class).setup().get();
		ViewGroup rows = (ViewGroup) bind.findViewById(R.id.subaccount_bind_container);
		rows.getChildAt(rows.getChildCount() - 1).performClick();
		SubLoginActivity login = open(SubLoginActivity.class, shadowOf(bind).getNextStartedActivity());
		login.accountInput.setText("43960");
		login.passwordInput.setText("secret");
		login.loginButton.performClick();
		idle();
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void aFriendsAvatarOnThePhotoWallOpensAtFullSizeAndClosesOnATap() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity.class).putExtra("uin", "43998");
		PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, intent).setup().get();
		wall.avatarView.performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(wall).getNextStartedActivityForResult();
		assertEquals(881, started.requestCode);
		FriendProfileImageActivity image = open(FriendProfileImageActivity.class, started.intent);
		assertEquals(app().getDisplayName("43998"), text(image, R.id.friend_profile_image_name));
		assertNotNull(image.imageView.getDrawable());
		image.imageView.performClick();
		assertTrue(image.isFinishing());
	}

	@Test
	public void aVideoPickedInTheAlbumIsPreviewedAndItsSendIsFailedByTheMessageService() throws Exception {
		signIn("43970");
		File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
		FileOutputStream out = new FileOutputStream(video);
		out.write(new byte[2048]);
		out.close();
		// what the album strip hands the preview for a video of the chat with 43971
		Intent picked = new Intent(RuntimeEnvironment.getApplication(), ShortVideoPreviewActivity.class)
				.putExtra("file_send_path", video.getAbsolutePath()).putExtra("file_send_size", 2048L)
				.putExtra("file_send_duration", 3000L).putExtra("uin", "43971").putExtra("uintype", 0)
				.putExtra("file_source", "album").putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", ChatActivity.class.getName());
		ShortVideoPreviewActivity preview = Robolectric.buildActivity(ShortVideoPreviewActivity.class, picked).setup().get();
		preview.sendButton.performClick();
		assertTrue(preview.isFinishing());
		SendVideoActivity send = open(SendVideoActivity.class, shadowOf(preview).getNextStartedActivity());
		assertTrue(send.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
		Intent back = shadowOf(send).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("43971", back.getStringExtra("uin"));
		long uniseq = send.sent.uniseq;
		assertEquals(video.getAbsolutePath(), app().getMessageFacade().getMessageByUniseq("43971", 0, uniseq).msg);
		for (long end = System.currentTimeMillis() + 10000L; System.currentTimeMillis() < end
				&& app().getMessageFacade().getMessageByUniseq("43971", 0, uniseq).extraflag != 32768; Thread.yield()) {
			idle();
		}
		assertEquals(32768, app().getMessageFacade().getMessageByUniseq("43971", 0, uniseq).extraflag);
	}

	@Test
	public void aFollowersNearbyProfileShowsTheKeptCardAndSaysTheServiceGaveNoNewer() {
		signIn("43980");
		Card card = new Card();
		card.uin = "43981";
		card.strNick = "Bo";
		card.strSign = "hiking";
		card.shGender = 1;
		card.shAge = 30;
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(card);
		em.close();
		MsgBoxConcernedListActivity followers = Robolectric.buildActivity(MsgBoxConcernedListActivity.class).setup().get();
		MsgBoxConcernedListAdapter$ConcernItem item = new MsgBoxConcernedListAdapter$ConcernItem();
		item.uin = 43981L;
		item.nickName = "bo";
		followers.gotoProfileCard(item);
		NearbyPeopleProfileActivity profile = open(NearbyPeopleProfileActivity.class, shadowOf(followers).getNextStartedActivity());
		assertEquals("43981", NearbyPeopleProfileActivity.profileTarget);
		assertEquals("Bo", text(profile, R.id.nearby_profile_name));
		assertEquals("hiking", text(profile, R.id.nearby_profile_sign));
		assertEquals(profile.getString(R.string.nearby_profile_info, profile.getString(R.string.nearby_profile_female), 30), text(profile, R.id.nearby_profile_info));
		for (long end = System.currentTimeMillis() + 10000L; System.currentTimeMillis() < end
				&& !text(profile, R.id.nearby_profile_status).equals(profile.getString(R.string.nearby_profile_not_fetched)); Thread.yield()) {
			idle();
		}
		assertEquals(profile.getString(R.string.nearby_profile_not_fetched), text(profile, R.id.nearby_profile_status));
	}

	@Test
	public void theComputerBannerOpensTheComputerSignInWithWhatItKnew() {
		signIn("43990");
		SplashActivity main = Robolectric.setupActivity(SplashActivity.class);
		Conversation conversation = (Conversation) ((com.tencent.mobileqq.app.FrameActivity) main).getCurrentFrame();
		conversation.pendingString = "Signed in on a computer since 9:00";
		ListView list = (ListView) main.findViewById(R.id.conversation_list);
		rowWith(list, "");
		main.findViewById(2131297650).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		LoginManagerActivity screen = open(LoginManagerActivity.class, started);
		assertEquals("Signed in on a computer since 9:00", text(screen, R.id.login_manager_info));
		screen.findViewById(R.id.login_manager_settings).performClick();
		assertEquals(QQpcSettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theC2BTestSiteOpensUprightInTheShoppingBrowser() {
		C2BTestSettingActivity settings = Robolectric.buildActivity(C2BTestSettingActivity.class).setup().get();
		((android.widget.EditText) settings.findViewById(R.id.url_input)).setText("http://c2b.test/shop");
		settings.findViewById(R.id.start_test_url_button).performClick();
		C2BBrowserActivity browser = open(C2BBrowserActivity.class, shadowOf(settings).getNextStartedActivity());
		assertEquals("http://c2b.test/shop", shadowOf(browser.webview).getLastLoadedUrl());
		assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, browser.getRequestedOrientation());
	}

	@Test
	public void aTroopsSendMessageServiceOpensThisAppsMainWindow() {
		signIn("44000");
		Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
		QQServiceEntry entry = new QQServiceEntry(host);
		QQServiceEntry.Tag tag = new QQServiceEntry.Tag();
		tag.uin = "44001";
		tag.kind = 1;
		tag.displayName = "Climbers";
		tag.serviceFlags = QQServiceEntry.SERVICE_TROOP_SEND_MESSAGE;
		View row = new View(host);
		row.setTag(tag);
		entry.onClick(row);
		entry.onItemClick(null, null, 0, 0);
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals("44001", started.getStringExtra("uin"));
		assertTrue(started.hasCategory("android.intent.category.CHAT"));
		SplashActivity main = open(SplashActivity.class, started);
		assertFalse(main.isFinishing());
	}

	@Test
	public void theMailServiceOpensItsPageWithTheSessionIdOverTls() {
		signIn("44000");
		Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
		QQServiceEntry entry = new QQServiceEntry(host);
		QQServiceEntry.Tag tag = new QQServiceEntry.Tag();
		tag.uin = "44001";
		tag.kind = 1;
		tag.serviceFlags = QQServiceEntry.SERVICE_MAIL;
		View row = new View(host);
		row.setTag(tag);
		entry.onClick(row);
		// the page opens with the sc runtime's settings and the main account's session id
		BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sc");
		SimpleAccount main = new SimpleAccount("44000");
		com.tencent.qphone.base.kernel.AuthManager.setSimpleUser(main);
		com.tencent.qphone.base.kernel.AuthManager.setMainUser("44000");
		try {
			entry.onItemClick(null, null, 0, 0);
		} finally {
			com.tencent.qphone.base.kernel.AuthManager.clearMainUser();
		}
		android.net.Uri page = shadowOf(host).getNextStartedActivity().getData();
		assertEquals("https", page.getScheme());
		assertTrue(page.toString(), page.getQueryParameter("3g_sid") != null);
	}

	/** Draws an L on a laid-out 300 x 300 pattern: down the left column, then one dot right. */
	private static void drawL(View pattern) {
		float[][] points = { { 50, 50 }, { 50, 150 }, { 50, 250 }, { 150, 250 } };
		for (int i = 0; i < points.length; i++) {
			int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
			pattern.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, points[i][0], points[i][1], 0));
		}
		pattern.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 150, 250, 0));
	}

	/** The shown row of list that shows text, or null. */
	private static View rowWith(ListView list, String text) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
