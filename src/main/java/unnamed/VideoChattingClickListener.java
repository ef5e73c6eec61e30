package unnamed;

import android.view.View;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.activity.VideoChattingUI;
import com.tencent.mobileqq.R;

/**
 * The in-call buttons: hang up, turn the own video off or on, speaker, mute, switch camera; a
 * click on the status or the time shows or hides the controls.
 */
public class VideoChattingClickListener implements View.OnClickListener {
	final VideoChattingUI ui;

	public VideoChattingClickListener(VideoChattingUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		VideoChatActivity activity = ui.activityRef.get();
		if (activity == null)
			return;
		int id = v.getId();
		if (id == R.id.qav_btn_hangup) {
			if (activity.videoController != null)
				activity.videoController.closeVideo(activity.uin, 0);
			ui.playEndUpAnimation();
		} else if (id == R.id.qav_btn_left) {
			v.setEnabled(false);
			activity.pauseVideo(!activity.videoController.isVideoPaused, new StatusFutureListener(ui));
		} else if (id == R.id.qav_btn_speaker) {
			activity.speakerEnabled = !activity.speakerEnabled;
			activity.audioManager.setSpeakerphoneOn(activity.speakerEnabled);
			if (activity.speakerEnabled)
				ui.onSpeakerOn();
			else
				ui.onSpeakerOff();
		} else if (id == R.id.qav_btn_mute) {
			activity.muted = !activity.muted;
			activity.videoController.setMute(activity.muted, activity.uin);
		} else if (id == R.id.qav_btn_switch_camera) {
			if (activity.camera != null)
				activity.camera.switchCamera();
		} else {
			ui.toggleControls();
		}
	}
}
