package com.tencent.mobileqq.ptvfavorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageForShortVideo;
import com.tencent.mobileqq.shortvideo.ShortVideoForwardInfo;
import com.tencent.mobileqq.shortvideo.ShortVideoUtils;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import mqq.app.MobileQQ;
import unnamed.PTVFavoriteViewHolder;

/** The kept short videos screen. */
@RunWith(RobolectricTestRunner.class)
public class PTVFavoriteJobsTest {
	private static void write(String path) throws Exception {
		File f = new File(path);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[] { 1, 2, 3, 4 });
		out.close();
	}

	@Test
	public void aKeptVideoIsListedPlaysWhenTappedIsSentAndCanBeDeleted() throws Exception {
		SimpleAccount account = new SimpleAccount("43200");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		PTVFavoriteManager manager = PTVFavoriteManager.getInstance(app);
		manager.loadFromDb();

		// a forwarded video is kept: its files are copied into the favorites folder
		ShortVideoForwardInfo info = new ShortVideoForwardInfo();
		info.md5 = "aa11";
		info.thumbMd5 = "bb22";
		info.localPath = BaseApplicationImpl.getApplication().getCacheDir() + "/fw.mp4";
		info.fileTime = 7;
		write(info.localPath);
		write(ShortVideoUtils.getThumbPath(info.thumbMd5, "jpg"));
		manager.collectFromForward(info);
		assertEquals(1, manager.getEntities().size());
		PTVFavoriteEntity kept = (PTVFavoriteEntity) manager.getEntities().get(0);
		assertTrue(new File(kept.videoPath).exists());

		Intent intent = new Intent().putExtra("uin", "43201").putExtra("uintype", 0);
		PTVFavoriteActivity screen = Robolectric.buildActivity(PTVFavoriteActivity.class, intent).setup().get();
		assertEquals("选择视频", screen.getTitle().toString());
		assertEquals(1, screen.adapter.getCount());
		View send = screen.findViewById(R.id.ptv_favorite_send);
		assertFalse(send.isEnabled());

		// tapping the cell selects it and plays its video
		View cell = screen.adapter.getView(0, null, screen.gridView);
		PTVFavoriteViewHolder holder = (PTVFavoriteViewHolder) cell.getTag();
		holder.videoView.performClick();
		assertTrue(send.isEnabled());
		assertEquals(kept, screen.selectedEntity);
		for (int i = 0; i < 100 && screen.currentVideoDrawable == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(screen.currentVideoDrawable);
		assertTrue(screen.currentVideoDrawable.isAudioPlaying());

		// send opens the send screen with the kept video
		send.performClick();
		Intent sent = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq.activity.shortvideo.SendVideoActivity", sent.getComponent().getClassName());
		assertEquals(kept.videoPath, sent.getStringExtra("file_send_path"));
		assertEquals(7L, sent.getLongExtra("file_send_duration", 0));
		assertTrue(sent.getBooleanExtra("is_favorite_ptv", false));

		// manage mode stops the sound and shows the delete buttons; a delete empties the list
		screen.rightViewText.performClick();
		assertEquals(PTVFavoriteActivity.MODE_MANAGE, screen.mode);
		assertFalse(screen.currentVideoDrawable != null);
		cell = screen.adapter.getView(0, null, screen.gridView);
		holder = (PTVFavoriteViewHolder) cell.getTag();
		assertEquals(View.VISIBLE, holder.deleteButton.getVisibility());
		holder.deleteButton.performClick();
		assertEquals(0, screen.adapter.getCount());
		// back does not leave manage mode's screen
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
	}

	@Test
	public void keepingAVideoAgainMovesItFirstAndTheThirtyFirstPushesOutTheOldest() throws Exception {
		SimpleAccount account = new SimpleAccount("43300");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		PTVFavoriteManager manager = PTVFavoriteManager.getInstance(app);
		manager.loadFromDb();
		for (int i = 0; i < 31; i++) {
			ShortVideoForwardInfo info = new ShortVideoForwardInfo();
			info.md5 = "v" + i;
			info.thumbMd5 = "t" + i;
			info.localPath = BaseApplicationImpl.getApplication().getCacheDir() + "/v" + i + ".mp4";
			write(info.localPath);
			write(ShortVideoUtils.getThumbPath(info.thumbMd5, "jpg"));
			manager.collectFromForward(info);
			if (i == 1) {
				// the first video kept again comes first, with no second entry
				ShortVideoForwardInfo again = new ShortVideoForwardInfo();
				again.md5 = "v0";
				manager.collectFromForward(again);
				assertEquals(2, manager.getEntities().size());
				assertEquals("v0", ((PTVFavoriteEntity) manager.getEntities().get(0)).md5);
			}
		}
		// at most 30 are kept: the oldest (v1, since v0 was kept again) is gone
		assertEquals(30, manager.getEntities().size());
		assertEquals("v30", ((PTVFavoriteEntity) manager.getEntities().get(0)).md5);
		assertEquals("v0", ((PTVFavoriteEntity) manager.getEntities().get(29)).md5);
	}

	@Test
	public void aKeptForwardedVideoKeepsItsThumbnailWidthAndHeight() throws Exception {
		SimpleAccount account = new SimpleAccount("43400");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		PTVFavoriteManager manager = PTVFavoriteManager.getInstance(app);
		manager.loadFromDb();
		ShortVideoForwardInfo info = new ShortVideoForwardInfo();
		info.md5 = "cc33";
		info.thumbMd5 = "dd44";
		info.thumbWidth = 120;
		info.thumbHeight = 160;
		info.fileWidth = 480;
		info.fileHeight = 640;
		info.localPath = BaseApplicationImpl.getApplication().getCacheDir() + "/tall.mp4";
		write(info.localPath);
		write(ShortVideoUtils.getThumbPath(info.thumbMd5, "jpg"));
		manager.collectFromForward(info);
		PTVFavoriteEntity kept = (PTVFavoriteEntity) manager.getEntities().get(0);
		assertEquals(120, kept.thumbWidth);
		assertEquals(160, kept.thumbHeight);
	}

	@Test
	public void aVideoKeptDeletedAndKeptAgainIsListedAgain() throws Exception {
		SimpleAccount account = new SimpleAccount("43500");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		PTVFavoriteManager manager = PTVFavoriteManager.getInstance(app);
		manager.loadFromDb();
		MessageForShortVideo video = new MessageForShortVideo();
		video.frienduin = "43501";
		video.md5 = "ff66";
		video.thumbMD5 = "gg77";
		write(ShortVideoUtils.getVideoPath(video, "mp4"));
		write(ShortVideoUtils.getThumbPath(video.thumbMD5, "jpg"));
		manager.collectVideo(video);
		manager.deleteEntity((PTVFavoriteEntity) manager.getEntities().get(0));
		manager.collectVideo(video);
		assertEquals(1, manager.getEntities().size());
	}
}
