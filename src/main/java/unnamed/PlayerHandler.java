package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.MusicSharePlayActivity;

import mqq.os.MqqHandler;

/** Playback events for the music share screen: when the song has played out, the screen closes. */
public class PlayerHandler extends MqqHandler {
	final MusicSharePlayActivity activity;

	public PlayerHandler(MusicSharePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MusicSharePlayActivity.MUSIC_PLAY_COMPLETE) {
			activity.finish();
		}
	}
}
