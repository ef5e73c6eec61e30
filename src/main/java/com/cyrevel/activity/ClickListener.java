package com.cyrevel.activity;

import android.view.View;

import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.widget.QQProgressDialog;

/**
 * The delete button of a slid history row (tagged with its status): asks the status manager to
 * delete that signature and shows progress until onSetStatusResult tells how it ended.
 */
class ClickListener implements View.OnClickListener {
	private final CyreVelStatusHistoryActivity activity;

	ClickListener(CyreVelStatusHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!(v.getTag() instanceof RichStatus) || CyreVelStatusHistoryActivity.getPendingStatus(this.activity) != null) {
			return;
		}
		RichStatus status = (RichStatus) v.getTag();
		CyreVelStatusHistoryActivity.setPendingStatus(this.activity, status);
		QQProgressDialog dialog = CyreVelStatusHistoryActivity.getProgressDialog(this.activity);
		if (dialog == null) {
			dialog = CyreVelStatusHistoryActivity.setProgressDialog(this.activity, new QQProgressDialog(this.activity));
		}
		dialog.setMessage("正在删除...");
		dialog.show();
		this.activity.listView.resetSlideState();
		CyreVelStatusHistoryActivity.getStatusManager(this.activity).deleteStatus(status);
	}
}
