/*
 * Flips the speakerphone from the audio manager's current state, not from a stored flag, then
 * tells the UI which way it went. Nothing happens once the activity is gone or lacks an audio
 * manager.
 */
package unnamed;

import android.media.AudioManager;
import android.view.View;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.activity.VideoChattingUI;

/** The speaker button while video is paused: the speaker goes on or off. */
public class SpeakerClickListener implements View.OnClickListener {
	final VideoChattingUI ui;

	public SpeakerClickListener(VideoChattingUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		VideoChatActivity activity = ui.activityRef.get();
		if (activity == null || activity.audioManager == null)
			return;
		AudioManager audioManager = activity.audioManager;
		boolean on = !audioManager.isSpeakerphoneOn();
		audioManager.setSpeakerphoneOn(on);
		if (on)
			ui.onSpeakerOn();
		else
			ui.onSpeakerOff();
	}
}
