package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;
import com.tencent.mobileqq.data.SecMsgSession;

/**
 * The confirm button of the secret-message screen's block dialog: a blocked session is unblocked and
 * an open one blocked; the title bar button and the input then follow the new state.
 */
public class BlockDialogConfirmListener implements DialogInterface.OnClickListener {
	final SecMsgSessionAIOActivity activity;
	final String sessionId;
	final boolean blocked;

	public BlockDialogConfirmListener(SecMsgSessionAIOActivity activity, String sessionId, boolean blocked) {
		this.activity = activity;
		this.sessionId = sessionId;
		this.blocked = blocked;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (activity.secMsgManager == null) {
			return;
		}
		SecMsgSession session = activity.secMsgManager.setShield(sessionId, !blocked);
		if (session == null) {
			return;
		}
		SecMsgSessionAIOActivity.setSession(activity, session);
		activity.setRightButton(session.isShield ? R.string.sec_msg_unblock : R.string.sec_msg_block, activity);
		SecMsgSessionAIOActivity.refreshInputState(activity);
		activity.secMsgManager.reportEvent(session.isShield ? "clk_block_succ" : "clk_cancel_block_succ", null, null, null, null);
	}
}
