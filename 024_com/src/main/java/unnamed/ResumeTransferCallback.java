package unnamed;

import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.data.DataLineMsgSet;
import com.welveno.activities.LiteMutiPicViewerActivity;

/**
 * The answer to TransferConfirmHelper's question on a mobile network, for the picture group of
 * LiteMutiPicViewerActivity: going on lets the data line receive without Wi-Fi; stopping pauses
 * the group again.
 */
public class ResumeTransferCallback {
	final LiteMutiPicViewerActivity activity;
	final DataLineHandler handler;

	public ResumeTransferCallback(LiteMutiPicViewerActivity activity, DataLineHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void onConfirm() {
		handler.allowRecvWithoutWifi = true;
	}

	public void onCancel() {
		DataLineMsgSet set = LiteMutiPicViewerActivity.getMsgSet(activity);
		set.setPaused(true);
		handler.pauseFiles(set.getGroupId(), 0L, true);
		LiteMutiPicViewerActivity.refreshBottomBar(activity);
	}
}
