/*
 * Ends the video chat screen when it receives the finish-video-process broadcast. If a controller
 * exists, it first closes the video for the activity's account.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qphone.base.util.QLog;
import com.tencent.av.activity.VideoChatActivity;

public class FinishBroadcastReceiver extends BroadcastReceiver {
	public FinishBroadcastReceiver(VideoChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	    if (action.equals("tencent.video.v2q.FinishVideoProcess")) {
	        QLog.d("VideoChatActivity", "recv broadcast : VIDEO_PROCESS_FINISH");
	        // With no controller the activity still finishes; only the close call is skipped.
	        if (activity.videoController != null)
	            activity.videoController.closeVideo(activity.uin, 0);
	        activity.finish();
	    }
	}
	
	final VideoChatActivity activity;
}
