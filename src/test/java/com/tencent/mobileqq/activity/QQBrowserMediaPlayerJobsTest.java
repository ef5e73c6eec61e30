package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
public class QQBrowserMediaPlayerJobsTest {
	/** The page's "mediaPlayer" object plays and pauses audio on the screen's thread, as the page calls it from its own. */
	@Test
	public void pagePlaysAndPausesItsAudio() throws Exception {
		final QQBrowserActivity browser = Robolectric.buildActivity(QQBrowserActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
		assertSame(browser.mediaPlayerJS, Shadows.shadowOf(browser.webview).getJavascriptInterface("mediaPlayer"));
		final String song = "file:///sdcard/page-song.mp3";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(browser, Uri.parse(song)), new ShadowMediaPlayer.MediaInfo(60000, 0));

		fromPage(new Runnable() {
			public void run() {
				browser.mediaPlayerJS.play(song);
			}
		});
		assertTrue(browser.mpHelper.isPlaying());

		fromPage(new Runnable() {
			public void run() {
				browser.mediaPlayerJS.pause();
			}
		});
		assertFalse(browser.mpHelper.isPlaying());
	}

	private static void fromPage(Runnable call) throws InterruptedException {
		Thread page = new Thread(call);
		page.start();
		page.join();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}
}
