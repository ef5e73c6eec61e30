package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.sc.app.MsfManager;

/** The keep-push alarm ("com.tencent.mobile.action.keeppush"): fetches the account's new messages. */
public class KeepPushReceiver extends BroadcastReceiver {
	final MsfManager manager;

	public KeepPushReceiver(MsfManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (MsfManager.ACTION_KEEP_PUSH.equals(intent.getAction())) {
			MsfManager.getMessage(false);
		}
	}
}
