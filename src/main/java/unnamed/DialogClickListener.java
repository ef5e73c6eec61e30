package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.av.activity.VideoChatActivity;

/**
 * The video screen's dialog buttons: mode 0 ends the chat, 1 goes on with it, 2 opens the
 * network settings.
 */
public class DialogClickListener implements DialogInterface.OnClickListener {
	final VideoChatActivity activity;
	final int mode;

	public DialogClickListener(VideoChatActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (mode) {
		case 0:
			if (activity.videoController != null)
				activity.videoController.closeVideo(activity.uin, 0);
			activity.cancelCallSound();
			activity.finish();
			break;
		case 2:
			activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
			break;
		}
	}
}
