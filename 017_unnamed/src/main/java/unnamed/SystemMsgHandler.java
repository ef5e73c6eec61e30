/*
 * Handler bound to the looper of the thread that creates it. Message 1012 gives the adapter a
 * fresh cursor from loadCursor, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.SystemMsgActivity;

public class SystemMsgHandler extends Handler {
	final SystemMsgActivity activity;

	public SystemMsgHandler(SystemMsgActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1012:
			// A 1012 that arrives before the adapter exists is dropped.
			if (activity.adapter != null) {
				activity.adapter.changeCursor(activity.loadCursor());
			}
			break;
		}
	}

}
