/*
 * Lays the box out at the saved position before showing it, so it appears in place. Nothing
 * happens without text, without a view, or while messages are disabled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.av.activity.VideoChatActivity;

/** Shows the text the engine passed in (onMessageBytes) in the message box. */
public class MsgHandler extends Handler {
	final VideoChatActivity activity;

	public MsgHandler(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.msgContent == null || activity.msgView == null || activity.isMsgDisabled)
			return;
		activity.layoutMsgView(activity.savedPosition);
		VideoChatActivity.access$2300(activity, true);
		activity.msgView.setText(activity.msgContent);
	}
}
