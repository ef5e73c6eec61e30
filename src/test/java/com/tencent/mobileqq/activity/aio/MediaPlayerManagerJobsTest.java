package com.tencent.mobileqq.activity.aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mobileqq.data.ChatMessage;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerManagerJobsTest {
	/** A played voice message's end plays the queued one (the first commit's completion listener); the last one's end finishes the playing. */
	@Test
	public void queuedVoiceMessagesPlayOneAfterAnother() throws Exception {
		String first = voiceFile("first.amr"), second = voiceFile("second.amr");
		MediaPlayerManager manager = new MediaPlayerManager(null);
		final List<ChatMessage> finished = new ArrayList<ChatMessage>();
		manager.setListener(new MediaPlayerManager.Listener() {
			public void onProgress(int progress) {
			}

			public void onPlayFinished(ChatMessage message) {
				finished.add(message);
			}
		});
		ChatMessage one = new ChatMessage(), two = new ChatMessage();
		assertTrue(manager.play(one, first));
		manager.enqueue(two, second);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertSame(two, manager.getPlayingMessage());
		assertTrue(manager.isPlaying());
		assertTrue(finished.isEmpty());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals(1, finished.size());
		assertSame(two, finished.get(0));
	}

	private static String voiceFile(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		f.createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(100, 0));
		return f.getPath();
	}
}
