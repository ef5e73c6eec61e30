/*
 * Confirm button of a hang-up dialog: it dismisses the dialog, sets the peer's call state to 0,
 * and hands a HangupRunnable to the controller's postCallback.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.video.activity.VideoChatActivity;

public class HangupOkListener implements DialogInterface.OnClickListener {
	public HangupOkListener(VideoChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        Runnable r = new HangupRunnable(this);
        activity.videoController.setCallState(activity.peerUin, 0);
        activity.videoController.postCallback(r);
	}
	
	final VideoChatActivity activity;
}
