package com.garvenor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garvenor.library.cache.MusicListCache;
import com.garvenor.library.entity.Music;
import com.garvenor.library.manager.GarvenorMusicManager;
import com.garvenor.library.manager.service.GarvenorMusicService;
import com.garvenor.library.utils.ContextUtil;
import com.garvenor.library.utils.PreferencesUtil;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The music service of the com.garvenor library. */
@RunWith(RobolectricTestRunner.class)
public class GarvenorJobsTest {

	@After
	public void clearPlayList() {
		MusicListCache.clearPlayMusic();
		GarvenorMusicManager.builder().setBinder(null);
	}

	@Test
	public void musicServicePlaysTheListedSongAndEachCallTogglesPause() {
		ContextUtil.builder(RuntimeEnvironment.getApplication());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/music/song1.mp3"),
				new ShadowMediaPlayer.MediaInfo(180000, 0));
		Music song = new Music();
		song.setPath("/sdcard/music/song1.mp3");
		MusicListCache.putPlayMusic(Collections.singletonList(song));
		GarvenorMusicService service = Robolectric.buildService(GarvenorMusicService.class).create().get();
		GarvenorMusicManager manager = GarvenorMusicManager.builder().setBinder(service.onBind(new Intent()));

		manager.playMusic(0);
		assertTrue(manager.isPreparing());
		shadowOf(Looper.getMainLooper()).idle();

		manager.playMusic(0);
		assertTrue(manager.isPlaying());

		manager.playMusic(0);
		assertFalse(manager.isPlaying());
	}

	@Test
	public void musicServiceGoesOnToTheNextSongWhenOneEnds() {
		ContextUtil.builder(RuntimeEnvironment.getApplication());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/music/a.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/music/b.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		Music first = new Music();
		first.setPath("/sdcard/music/a.mp3");
		Music second = new Music();
		second.setPath("/sdcard/music/b.mp3");
		MusicListCache.putPlayMusic(Arrays.asList(first, second));
		GarvenorMusicService service = Robolectric.buildService(GarvenorMusicService.class).create().get();
		GarvenorMusicManager manager = GarvenorMusicManager.builder().setBinder(service.onBind(new Intent()));
		manager.playMusic(0);
		shadowOf(Looper.getMainLooper()).idle();
		manager.playMusic(0);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

		assertEquals(1, PreferencesUtil.getPlayPosition());
		assertEquals(5000, manager.getDuration());
		assertTrue(manager.isPlaying());
	}
}
