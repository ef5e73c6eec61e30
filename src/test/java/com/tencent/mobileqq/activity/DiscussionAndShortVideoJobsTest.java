package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.VideoView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.GrpInfo;
import com.tencent.mobileqq.data.GrpMemberInfo;
import com.tencent.mobileqq.activity.qwallet.QWalletCameraPreActivity;
import com.tencent.mobileqq.activity.richmedia.CameraPreviewNew;
import com.tencent.mobileqq.activity.richmedia.NewPreFlowCamera;
import com.tencent.mobileqq.shortvideo.util.PtvSoDownLoadManager;
import com.tencent.mobileqq.persistence.EntityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.tencent.qphone.base.remote.SimpleAccount;

/** Screens of com.tencent.mobileqq.activity . */
@RunWith(RobolectricTestRunner.class)
public class DiscussionAndShortVideoJobsTest {
	/** Waits for a screen's loader thread to post its result, then runs the main looper. */
	private static void waitFor(ListView list, int count) throws InterruptedException {
		for (int i = 0; i < 200 && list.getAdapter().getCount() < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theOldDiscussionListShowsTheStoredGroupsAndOpensTheChosenOneInTheMainWindow() throws InterruptedException {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new SimpleAccount("42001"));
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		GrpInfo named = new GrpInfo();
		named.grpID = "5001";
		named.grpName = "周末爬山";
		named.grpMemberNum = "4";
		em.persist(named);
		GrpInfo unnamed = new GrpInfo();
		unnamed.grpID = "5002";
		em.persist(unnamed);
		em.close();

		DiscusstionListActivity screen = Robolectric.buildActivity(DiscusstionListActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.discusstion_list);
		waitFor(list, 2);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("周末爬山", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("4人", ((TextView) first.findViewById(android.R.id.text2)).getText().toString());
		// a group without a name shows its id and no members
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("5002", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("0人", ((TextView) second.findViewById(android.R.id.text2)).getText().toString());

		screen.findViewById(R.id.create_discusstion).performClick();
		assertEquals("com.tencent.mobileqq.activity.AddDiscusstionActivity",
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		list.performItemClick(first, 0, 0);
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), chat.getComponent().getClassName());
		assertTrue(chat.hasCategory("android.intent.category.CHAT"));
		assertEquals("5001", chat.getStringExtra("uin"));
		assertEquals(2000, chat.getIntExtra("uin type", 0));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theOldDiscussionManagementShowsItsMembersAndIsRenamedAndQuit() throws InterruptedException {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new SimpleAccount("42002"));
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		GrpInfo group = new GrpInfo();
		group.grpID = "6001";
		group.grpName = "项目组";
		em.persist(group);
		String[][] rows = { { "6001", "10001", "小明" }, { "6001", "10002", null }, { "6002", "10003", "别组" } };
		for (String[] row : rows) {
			GrpMemberInfo member = new GrpMemberInfo();
			member.grpID = row[0];
			member.mId = row[1];
			member.name = row[2];
			em.persist(member);
		}
		em.close();

		// as the discussion's friend picker opens it, with the group's id
		DiscusstionManagementActivity screen = Robolectric.buildActivity(DiscusstionManagementActivity.class,
				new Intent().putExtra("grpid", "6001")).setup().get();
		ListView list = screen.findViewById(R.id.mem_list);
		TextView title = screen.findViewById(R.id.tDiscussion_group_title);
		// two loaders run on a first launch (initViews and onResume); the name comes with the first
		for (int i = 0; i < 200 && title.length() == 0; i++) {
			SystemClock.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		SystemClock.sleep(100);
		waitFor(list, 2);
		assertEquals("项目组", title.getText().toString());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("小明", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		assertEquals("10002", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tFriend_textbox).getVisibility());

		// a blank name changes nothing; another one is the title and the stored name
		title.performClick();
		screen.inputEdit.setText("   ");
		screen.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("项目组", title.getText().toString());
		title.performClick();
		screen.inputEdit.setText(" 新项目组 ");
		screen.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新项目组", title.getText().toString());
		em = app.getEntityManagerFactory().createEntityManager();
		assertEquals("新项目组", ((GrpInfo) em.find(GrpInfo.class, "6001")).grpName);
		em.close();

		screen.findViewById(R.id.add).performClick();
		Intent add = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq.activity.AddDiscusstionActivity", add.getComponent().getClassName());
		assertEquals("6001", add.getStringExtra("grpid"));

		// quitting drops the group and its members, not those of other groups
		screen.findViewById(R.id.exit).performClick();
		assertTrue(screen.isFinishing());
		em = app.getEntityManagerFactory().createEntityManager();
		assertNull(em.find(GrpInfo.class, "6001"));
		assertNull(em.query(GrpMemberInfo.class, "grpID=?", new String[] { "6001" }, null));
		assertEquals(1, em.query(GrpMemberInfo.class, "grpID=?", new String[] { "6002" }, null).size());
		em.close();
	}

	private static void addFriend(EntityManager em, String uin, String name, int groupid) {
		Friends friend = new Friends();
		friend.uin = uin;
		friend.name = name;
		friend.groupid = groupid;
		em.persist(friend);
	}

	@Test
	public void aNewDiscussionIsMadeOfTheChosenFriendsAndOpensInTheMainWindow() throws InterruptedException {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new SimpleAccount("42003"));
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		addFriend(em, "20001", "阿花", 0);
		addFriend(em, "20002", "Bob", 1);
		addFriend(em, "20003", "黑名单", -1);
		em.close();

		// as the old discussion list's header starts it
		DiscusstionListActivity list = Robolectric.buildActivity(DiscusstionListActivity.class).setup().get();
		list.findViewById(R.id.create_discusstion).performClick();
		AddDiscusstionActivity screen = Robolectric.buildActivity(AddDiscusstionActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		ListView friends = screen.findViewById(R.id.add_discusstion_friend_list);
		waitFor(friends, 2);
		// friends of the blacklist group (-1) are not offered
		assertEquals(2, friends.getAdapter().getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.add_discusstion_loading).getVisibility());

		// the search narrows the list by name or uin
		EditText search = screen.findViewById(R.id.add_discusstion_search);
		search.setText("Bob");
		assertEquals(1, friends.getAdapter().getCount());
		search.setText("");
		assertEquals(2, friends.getAdapter().getCount());

		// nothing chosen: the next step does not open
		screen.findViewById(R.id.add_discusstion_left_button).performClick();
		assertEquals(1, screen.mode);
		friends.performItemClick(null, 0, 0);
		friends.performItemClick(null, 1, 1);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.add_discusstion_selected_layout).getVisibility());
		screen.findViewById(R.id.add_discusstion_left_button).performClick();
		assertEquals(2, screen.mode);
		assertEquals("已选择(2)", ((TextView) screen.findViewById(R.id.add_discusstion_count)).getText().toString());

		// an unnamed discussion is named after its members
		screen.findViewById(R.id.add_discusstion_left_button).performClick();
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), chat.getComponent().getClassName());
		assertTrue(chat.hasCategory("android.intent.category.CHAT"));
		assertEquals("grpTemp", chat.getStringExtra("uin"));
		assertEquals(2000, chat.getIntExtra("uin type", 0));
		long[] members = chat.getLongArrayExtra("member");
		java.util.Arrays.sort(members);
		assertArrayEquals(new long[] { 20001L, 20002L }, members);
		assertTrue(app.a_33().name.contains("阿花、") && app.a_33().name.contains("Bob、"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void addingToADiscussionStartsWithItsMembersChosenAndGoesBackToItsManagement() throws InterruptedException {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new SimpleAccount("42004"));
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		addFriend(em, "30001", "甲", 0);
		addFriend(em, "30002", "乙", 0);
		GrpMemberInfo member = new GrpMemberInfo();
		member.grpID = "7001";
		member.mId = "30002";
		member.name = "乙";
		em.persist(member);
		em.close();

		DiscusstionManagementActivity management = Robolectric.buildActivity(DiscusstionManagementActivity.class,
				new Intent().putExtra("grpid", "7001")).setup().get();
		management.findViewById(R.id.add).performClick();
		AddDiscusstionActivity screen = Robolectric.buildActivity(AddDiscusstionActivity.class,
				shadowOf(management).getNextStartedActivity()).setup().get();
		ListView friends = screen.findViewById(R.id.add_discusstion_friend_list);
		waitFor(friends, 2);
		assertEquals(1, screen.selectedFriends.size());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.add_discusstion_selected_layout).getVisibility());

		// in naming mode the cancel button goes back to the friends, then out to the group's management
		screen.findViewById(R.id.add_discusstion_left_button).performClick();
		screen.findViewById(R.id.add_discusstion_right_button).performClick();
		assertEquals(1, screen.mode);
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.add_discusstion_right_button).performClick();
		Intent back = shadowOf(screen).getNextStartedActivity();
		assertEquals(DiscusstionManagementActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("7001", back.getStringExtra("grpid"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theWalletCameraShowsThePictureAndSaysWhenTheLibrariesCannotBeFetched() {
		ActivityController<QWalletCameraPreActivity> c = Robolectric.buildActivity(QWalletCameraPreActivity.class).setup();
		QWalletCameraPreActivity screen = c.get();
		RelativeLayout container = screen.findViewById(R.id.qwallet_camera_preview_container);
		assertTrue(container.getChildAt(0) instanceof CameraPreviewNew);
		assertEquals(R.id.qwallet_camera_preview, container.getChildAt(0).getId());
		assertEquals(screen.getString(R.string.qwallet_camera_so_failed),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
		assertFalse(screen.isFinishing());

		// the picture is let go while the screen is away and comes back with it
		c.pause();
		assertNull(container.findViewById(R.id.qwallet_camera_preview));
		c.resume();
		assertTrue(container.findViewById(R.id.qwallet_camera_preview) instanceof CameraPreviewNew);

		screen.findViewById(R.id.qwallet_camera_close).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}

	@Test
	public void theWalletCameraReturnsOkOnceBothLibrariesAreThere() throws IOException {
		File dir = PtvSoDownLoadManager.soDir(BaseApplicationImpl.getContext());
		File[] libs = { new File(dir, PtvSoDownLoadManager.VIDEO_SO), new File(dir, PtvSoDownLoadManager.FILTER_SO) };
		try {
			// only one library: still not ready
			FileOutputStream out = new FileOutputStream(libs[0]);
			out.write(1);
			out.close();
			QWalletCameraPreActivity half = Robolectric.buildActivity(QWalletCameraPreActivity.class).setup().get();
			assertFalse(half.isFinishing());

			out = new FileOutputStream(libs[1]);
			out.write(1);
			out.close();
			QWalletCameraPreActivity screen = Robolectric.buildActivity(QWalletCameraPreActivity.class).setup().get();
			assertTrue(screen.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		} finally {
			libs[0].delete();
			libs[1].delete();
		}
	}

	/** A signed-in runtime, as the short video guide runs for one. */
	private static QQAppInterface signIn(String uin) {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		SimpleAccount account = new SimpleAccount(uin);
		account.setLogined(true);
		app.switchAccount(account);
		assertTrue(app.isLogin());
		return app;
	}

	@Test
	public void theShortVideoGuideShowsItsButtonsAfterTheVideoAndEntersTheMainWindow() {
		signIn("42005");
		UserguideActivity.guideShowing = true;
		PTVGuideActivity screen = Robolectric.buildActivity(PTVGuideActivity.class).setup().get();
		VideoView video = PTVGuideActivity.getVideoView(screen);
		assertEquals(screen.findViewById(R.id.ptv_guide_video), video);
		assertEquals(View.GONE, screen.findViewById(R.id.ptv_guide_enter).getVisibility());

		shadowOf(video).getOnCompletionListener().onCompletion(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ptv_guide_enter).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ptv_guide_try).getVisibility());

		screen.findViewById(R.id.ptv_guide_enter).performClick();
		assertTrue(screen.isFinishing());
		assertFalse(UserguideActivity.guideShowing);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(SplashActivityCore.TAB_CONVERSATION, next.getIntExtra("tab_index", -1));
	}

	@Test
	public void tryingTheShortVideoOpensTheCameraOnlyWithBothLibraries() throws IOException {
		signIn("42006");
		// without the libraries (no download server): no network is said and the main window opens
		PTVGuideActivity screen = Robolectric.buildActivity(PTVGuideActivity.class).setup().get();
		screen.findViewById(R.id.ptv_guide_try).performClick();
		assertEquals("没有网络",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
		assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());

		File dir = PtvSoDownLoadManager.soDir(BaseApplicationImpl.getContext());
		File[] libs = { new File(dir, PtvSoDownLoadManager.VIDEO_SO), new File(dir, PtvSoDownLoadManager.FILTER_SO) };
		try {
			for (File lib : libs) {
				FileOutputStream out = new FileOutputStream(lib);
				out.write(1);
				out.close();
			}
			screen = Robolectric.buildActivity(PTVGuideActivity.class).setup().get();
			screen.findViewById(R.id.ptv_guide_try).performClick();
			Intent camera = shadowOf(screen).getNextStartedActivity();
			assertEquals(NewPreFlowCamera.class.getName(), camera.getComponent().getClassName());
			assertTrue(camera.getBooleanExtra(NewPreFlowCamera.KEY_FROM_GUIDE, false));
			assertTrue(screen.isFinishing());

			// the camera shows its picture; closed, it goes on to the main window as the guide would
			NewPreFlowCamera flow = Robolectric.buildActivity(NewPreFlowCamera.class, camera).setup().get();
			assertTrue(flow.findViewById(R.id.flow_camera_preview) instanceof CameraPreviewNew);
			flow.findViewById(R.id.flow_camera_close).performClick();
			assertEquals(SplashActivity.class.getName(), shadowOf(flow).getNextStartedActivity().getComponent().getClassName());
			assertTrue(flow.isFinishing());
		} finally {
			libs[0].delete();
			libs[1].delete();
		}
	}
}
