package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qphone.base.util.QLog;
import com.tencent.video.activity.NotifyVideoRequestActivity;

public class CancelRequestReceiver extends BroadcastReceiver {
	public CancelRequestReceiver(NotifyVideoRequestActivity activity) {
		this.activity = activity;
	}
	
	public void onReceive(Context context, Intent intent) {
		String selfUin = intent.getStringExtra("selfUin");
		String peerUin = intent.getStringExtra("sendUin");
		QLog.d(NotifyVideoRequestActivity.TAG, "recv cancel video request");
		// Finishes when no current uin is set, or when both the self uin and the sender uin match
		// this request. A cancel meant for another request is ignored.
		if (NotifyVideoRequestActivity.getController(activity).getCurrentUin() == null || (NotifyVideoRequestActivity.getController(activity).getCurrentUin().equals(selfUin) && peerUin.equals(NotifyVideoRequestActivity.getPeerUin(activity)))) {
			activity.finish();
		}
	}
	
	final NotifyVideoRequestActivity activity;
}
