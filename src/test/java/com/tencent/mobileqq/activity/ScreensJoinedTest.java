package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.OpenTroopInfo;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.troop.activity.OpenTroopInfoActivity;
import com.tencent.mobileqq.filemanager.activity.fileviewer.base.FileViewerFacade;
import com.tencent.mobileqq.filemanager.activity.fileviewer.qfile.QfileFileViewerActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The screens joined this session, opened the way their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensJoinedTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Test
	public void troopProfileShowsTheJoinedTroopFromTheStore() {
		TroopInfo troop = new TroopInfo();
		troop.troopuin = "40001";
		troop.troopcode = "50001";
		troop.troopname = "Hikers";
		app().getTroopManager().saveTroop(troop);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroopInfoActivity.class)
				.putExtra("AllInOne", new ProfileActivity.AllInOne("40001"));
		Activity screen = Robolectric.buildActivity(TroopInfoActivity.class, intent).setup().get();
		assertEquals("Hikers", ((TextView) screen.findViewById(R.id.nameText)).getText().toString());
		assertEquals("40001", ((TextView) screen.findViewById(R.id.uinText)).getText().toString());
	}

	@Test
	public void forwardingATextToAContactOpensItsChat() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForwardRecentActivity.class)
				.putExtra("forward_type", -1).putExtra("forward_text", "hello");
		ForwardRecentActivity screen = Robolectric.buildActivity(ForwardRecentActivity.class, intent).setup().get();
		screen.onContactSelected("30001", 0, "Ann");
		ShadowActivity shadow = shadowOf(screen);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		Intent chat = shadow.getResultIntent();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("30001", chat.getStringExtra("uin"));
		assertEquals(0, chat.getIntExtra("uintype", -1));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void forwardingALocationHandsTheChosenContactBack() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForwardRecentActivity.class)
				.putExtra("forward_type", -2).setData(android.net.Uri.parse("geo:22.5431,114.0579"));
		ForwardRecentActivity screen = Robolectric.buildActivity(ForwardRecentActivity.class, intent).setup().get();
		screen.onContactSelected("30001", 0, "Ann");
		ShadowActivity shadow = shadowOf(screen);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("30001", shadow.getResultIntent().getStringExtra("uin"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aLocalFileOpensInTheViewerWithItsName() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write("twelve bytes".getBytes("UTF-8"));
		out.close();
		Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
		FileViewerFacade.openFile(host, app(), file.getAbsolutePath(), null);
		Intent started = shadowOf(host).getNextStartedActivity();
		Activity viewer = Robolectric.buildActivity(QfileFileViewerActivity.class, started).setup().get();
		assertEquals("notes.txt", ((TextView) viewer.findViewById(R.id.file_name)).getText().toString());
	}

	@Test
	public void aLocalVideoLetsTheScreenDimOncePaused() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
		new FileOutputStream(file).close();
		org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(file.getAbsolutePath()),
				new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
		Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
		FileViewerFacade.openFile(host, app(), file.getAbsolutePath(), null);
		Activity viewer = Robolectric.buildActivity(QfileFileViewerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		viewer.findViewById(R.id.video_play).performClick();
		viewer.findViewById(R.id.video_play).performClick();
		assertTrue(!org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void aSongJustStartedShowsZeroPlayTimeInAHalfHourTimeZone() throws Exception {
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.mp3");
			new FileOutputStream(file).close();
			org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(file.getAbsolutePath()),
					new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(180000, 0));
			Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
			FileViewerFacade.openFile(host, app(), file.getAbsolutePath(), null);
			Activity viewer = Robolectric.buildActivity(QfileFileViewerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
			viewer.findViewById(R.id.music_play).performClick();
			assertEquals("00:00", ((TextView) viewer.findViewById(R.id.music_current_time)).getText().toString());
		} finally {
			java.util.TimeZone.setDefault(zone);
		}
	}

	@Test
	public void openTroopProfileShowsTheStoredIntroduction() {
		OpenTroopInfo info = new OpenTroopInfo();
		info.troopUin = "60001";
		info.troopCode = "60001";
		info.troopName = "Climbers";
		info.troopIntro = "Weekend climbs";
		((FriendManager) app().getManager(4)).saveOpenTroopInfo(info, true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenTroopInfoActivity.class).putExtra("uin", "60001");
		Activity screen = Robolectric.buildActivity(OpenTroopInfoActivity.class, intent).setup().get();
		assertEquals("Weekend climbs", ((TextView) screen.findViewById(R.id.introduction)).getText().toString());
	}

	private static boolean showsText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view.isShown();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (showsText(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	@Test
	public void contactsTabShowsTheSavedFriendGroups() {
		com.tencent.mobileqq.activity.SplashActivityTest.signInThroughTheRuntime();
		FriendManager fm = (FriendManager) app().getManager(6);
		Groups group = new Groups();
		group.group_id = 0;
		group.group_name = "Classmates";
		((com.tencent.mobileqq.app.FriendsManager) fm).saveGroup(group);
		Friends friend = new Friends();
		friend.uin = "30011";
		friend.name = "Bea";
		friend.groupid = 0;
		fm.saveFriendsList(java.util.Arrays.asList(friend), 0L);
		SplashActivity main = Robolectric.setupActivity(SplashActivity.class);
		main.findViewById(R.id.tab_contacts).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ViewGroup frames = (ViewGroup) main.findViewById(R.id.frame_container);
		// The message tab's frame comes first; the contacts frame is added when its tab is tapped.
		assertTrue(frames.getChildCount() > 1 && frames.getChildAt(1).isShown() && !frames.getChildAt(0).isShown());
		assertTrue(showsText(frames, "Classmates"));
	}

	@Test
	public void turningVibrateOffInSettingsIsWhatTheAppReads() {
		SoundAndVibrateActivity screen = Robolectric.setupActivity(SoundAndVibrateActivity.class);
		android.widget.CompoundButton vibrate = (android.widget.CompoundButton) screen.findViewById(R.id.broadcast_switch);
		vibrate.setChecked(true);
		vibrate.setChecked(false);
		assertEquals(0, app().getVibrateSetting());
		assertEquals(View.GONE, screen.findViewById(R.id.vibrate_section_details).getVisibility());
	}

	@Test
	public void typedTextGoesBackToTheDataLineScreen() {
		com.welveno.activities.LiteTextActivity screen = Robolectric.setupActivity(com.welveno.activities.LiteTextActivity.class);
		((TextView) screen.findViewById(R.id.input_edit)).setText("to my computer");
		screen.rightViewText.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("to my computer", shadowOf(screen).getResultIntent().getStringExtra("textMsg"));
		assertTrue(screen.isFinishing());
	}
}
