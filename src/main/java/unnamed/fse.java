package unnamed;

import com.tencent.sharp.jni.AudioRouteRecover;

import java.util.TimerTask;

/**
 * AudioRouteRecover's speaker-init task, run once 3 s after mark: switching the audio mode can
 * turn the speakerphone back, so the state that was asked for last is set again.
 */
public class fse extends TimerTask {
	private final AudioRouteRecover recover;

	public fse(AudioRouteRecover recover) {
		this.recover = recover;
	}

	@Override
	public void run() {
		AudioRouteRecover.SetSpeaker(recover._context, AudioRouteRecover._gSpeakerSetLastState);
	}
}
