package com.tencent.sharp.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The audio engine's process-wide monitor (006_unnamed GlobalAudioMonitor), driven as the engine
 * drives it: a reference registers it for headset broadcasts, play events switch the call route,
 * and the last release unregisters it.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalAudioMonitorJobTest {
	@Test
	public void headsetAndPlayEventsRouteTheCallWhileRegistered() {
		Application app = RuntimeEnvironment.getApplication();
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		GlobalAudioMonitor monitor = GlobalAudioMonitor.getInstance();
		assertEquals(0, monitor.AddRegisterRef(app, AudioManager.MODE_IN_COMMUNICATION));
		try {
			// Playing starts a call: the mode policy's mode, and the speaker with no headset in.
			monitor.pushEvent("play", "preprocess");
			assertEquals(AudioManager.MODE_IN_COMMUNICATION, am.getMode());
			assertTrue(am.isSpeakerphoneOn());

			app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(am.isSpeakerphoneOn());
			app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(am.isSpeakerphoneOn());

			// The end of play puts back the route from before the call.
			monitor.pushEvent("play", "postprocess");
			assertEquals(AudioManager.MODE_NORMAL, am.getMode());
			assertFalse(am.isSpeakerphoneOn());
		} finally {
			assertEquals(0, monitor.ReleaseRegisterRef());
		}
		// Unregistered, the monitor no longer hears the headset.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(am.isSpeakerphoneOn());
		assertEquals(-1, monitor.ReleaseRegisterRef());
	}

	@Test
	public void lastReleaseWhilePlayingRestoresTheRouteForTheNextSession() {
		Application app = RuntimeEnvironment.getApplication();
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		GlobalAudioMonitor monitor = GlobalAudioMonitor.getInstance();
		assertEquals(0, monitor.AddRegisterRef(app, AudioManager.MODE_IN_COMMUNICATION));
		monitor.pushEvent("play", "preprocess");
		// The engine lets go while still playing: the route from before the call comes back.
		assertEquals(0, monitor.ReleaseRegisterRef());
		assertEquals(AudioManager.MODE_NORMAL, am.getMode());
		assertFalse(am.isSpeakerphoneOn());

		// The next session's play starts a call again.
		assertEquals(0, monitor.AddRegisterRef(app, AudioManager.MODE_IN_COMMUNICATION));
		try {
			monitor.pushEvent("play", "preprocess");
			assertEquals(AudioManager.MODE_IN_COMMUNICATION, am.getMode());
			assertTrue(am.isSpeakerphoneOn());
			monitor.pushEvent("play", "postprocess");
		} finally {
			assertEquals(0, monitor.ReleaseRegisterRef());
		}
	}
}
