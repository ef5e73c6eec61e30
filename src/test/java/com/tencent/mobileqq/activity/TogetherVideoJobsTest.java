package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.video.service.VideoCtrlService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import mqq.app.MobileQQ;

/** The together-video screen: friends on line, and calls through the video process's service. */
@RunWith(RobolectricTestRunner.class)
public class TogetherVideoJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("42000");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	private static Friends friend(String uin, String name, int status) {
		Friends f = new Friends();
		f.uin = uin;
		f.name = name;
		f.groupid = 0;
		f.status = status;
		return f;
	}

	/** Friends on line show ten at a time; a tap asks the bound video service to call the friend unless the device or the service can't. */
	@Test
	public void togetherVideoListsFriendsOnLineAndAsksTheVideoServiceForACall() throws Exception {
		ArrayList<Friends> friends = new ArrayList<Friends>();
		for (int i = 0; i < 11; i++) {
			friends.add(friend(String.valueOf(42500 + i), "Cam" + i, 10));
		}
		friends.add(friend("42600", "Away", 20));
		((FriendManager) app().getManager(6)).saveFriendsList(friends, 0L);
		// the video process's control service, which the app binds
		Intent bind = new Intent(BaseApplicationImpl.getApplication(), VideoCtrlService.class);
		VideoCtrlService service = Robolectric.buildService(VideoCtrlService.class, bind).get();
		service.videoAppInterface = new VideoAppInterface(BaseApplicationImpl.getApplication(), "test:video");
		service.videoAppInterface.initVideoController();
		shadowOf(BaseApplicationImpl.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(BaseApplicationImpl.getApplication(), VideoCtrlService.class), service.onBind(bind));

		TogetherVideoActivity screen = Robolectric.buildActivity(TogetherVideoActivity.class, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) screen.findViewById(R.id.together_list);
		assertEquals(11, list.getAdapter().getCount());

		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Cam1", ((TextView) row.findViewById(R.id.firstline)).getText().toString());
		// no camera: the device can't take calls
		screen.onItemClick(list, row, 1, 1);
		assertEquals(screen.getString(R.string.together_device_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		screen.onItemClick(list, row, 1, 1);
		Intent call = shadowOf(service).getNextStartedActivity();
		assertEquals(VideoChatActivity.class.getName(), call.getComponent().getClassName());
		assertEquals(42501L, call.getLongExtra("UID", 0L));
		assertEquals("Cam1", call.getStringExtra("name"));

		// a peer's request waiting: the service is busy and no call is asked for
		service.videoAppInterface.getVideoController().onRequestVideo(42509L, "Cam9", 0, 0);
		shadowOf(service).getNextStartedActivity();
		screen.onItemClick(list, row, 1, 1);
		assertEquals(screen.getString(R.string.together_video_busy), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(service).getNextStartedActivity());
		service.videoAppInterface.getVideoController().ignoreRequest(42509L);
	}

	/** A screen opened with no friend on line shows its empty view; a refresh that finds some shows the list again. */
	@Test
	public void togetherVideoRefreshShowsFriendsFoundAfterAnEmptyList() {
		TogetherVideoActivity screen = Robolectric.buildActivity(TogetherVideoActivity.class, new Intent()).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.together_list);
		assertEquals(View.GONE, list.getVisibility());

		ArrayList<Friends> friends = new ArrayList<Friends>();
		friends.add(friend("42500", "Cam0", 10));
		((FriendManager) app().getManager(6)).saveFriendsList(friends, 0L);
		screen.onMenuItemSelected(0, new RoboMenuItem(R.id.together_menu_refresh));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.together_empty).getVisibility());
	}
}
