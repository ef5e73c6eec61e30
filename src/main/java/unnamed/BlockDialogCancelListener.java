package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;
import com.tencent.mobileqq.app.SecMsgManager;

/** The cancel button of the secret-message screen's block dialog: the session stays as it is. */
public class BlockDialogCancelListener implements DialogInterface.OnClickListener {
	final SecMsgSessionAIOActivity activity;
	final SecMsgManager manager;

	public BlockDialogCancelListener(SecMsgSessionAIOActivity activity, SecMsgManager manager) {
		this.activity = activity;
		this.manager = manager;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (manager != null) {
			manager.reportEvent("clk_cancel_block", null, null, null, null);
		}
	}
}
