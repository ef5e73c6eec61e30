package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.av.activity.NotifyVideoRequestActivity;

/**
 * The video request screen's receivers: mode 1 (screen off) silences its ring and vibration;
 * mode 2 ("tencent.notify.cancel.videorequest", the caller took the request back) closes it.
 */
public class ActionReceiver extends BroadcastReceiver {
	final NotifyVideoRequestActivity activity;
	final int mode;

	public ActionReceiver(NotifyVideoRequestActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (mode == 1) {
			activity.stopVibrate();
			activity.releaseAudioFocus();
		} else if (mode == 2) {
			activity.dismissed = true;
			activity.setVideoingFlag(false);
			activity.finish();
		}
	}
}
