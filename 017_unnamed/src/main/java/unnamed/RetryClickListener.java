/*
 * Dialog button listener that hangs up the call with the activity's peer and then sets that peer's
 * call state to 0.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.video.activity.VideoChatActivity;

public class RetryClickListener implements DialogInterface.OnClickListener {
	public RetryClickListener(VideoChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        activity.videoController.hangupCall(activity.peerUin);
        activity.videoController.setCallState(activity.peerUin, 0);
    }
	
	final VideoChatActivity activity;
}
