package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class QQBrowserRingerModeJobsTest {
	/** The browser hears the ringer go silent and pauses the audio that its page plays. */
	@Test
	public void silencingTheRingerPausesThePagesAudio() {
		QQBrowserActivity browser = Robolectric.buildActivity(QQBrowserActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
		Uri song = Uri.parse("file:///sdcard/page-song.mp3");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(browser, song), new ShadowMediaPlayer.MediaInfo(60000, 0));
		browser.mpHelper.play(browser, song);
		assertTrue(browser.mpHelper.isPlaying());

		browser.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION).putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_SILENT));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(browser.mpHelper.isPlaying());
	}
}
