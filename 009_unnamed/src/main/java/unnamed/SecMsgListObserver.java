/*
 * Reacts to secret-message results by updating the activity's session list, acting only while the
 * activity is resumed, except that a successful create is recorded at once. Create results show a
 * toast or a dialog. Send, sync, fetch and read results redraw the list, and successful sync and
 * fetch results first ask the sync manager to refresh its inbox.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SecMsgSessionListActivity;
import com.tencent.mobileqq.app.SecMsgHandler;
import com.tencent.mobileqq.app.SecMsgObserver;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

public class SecMsgListObserver extends SecMsgObserver {
	final SecMsgSessionListActivity activity;

	public SecMsgListObserver(SecMsgSessionListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onCreateResult(boolean isSuccess, Object data) {
		if (isSuccess) {
			// This is set before the resume check, so a success is recorded even when no toast or
			// redraw follows.
			SecMsgSessionListActivity.setNeedRefresh(this.activity, true);
		}
		if (this.activity.isResume()) {
			if (isSuccess) {
				QQToast.makeText(this.activity, R.string.sec_msg_create_success, 0).show(this.activity.getTitleBarHeight());
				this.activity.refreshList();
				// The preferences file is named by the current uin, and the three draft keys are
				// removed only after a successful create.
				SharedPreferences prefs = this.activity.app.getContext().getSharedPreferences(this.activity.app.getCurrentUin(), 0);
				prefs.edit().remove("sec_msg_draft_content").commit();
				prefs.edit().remove("sec_msg_draftpaperid").commit();
				prefs.edit().remove("sec_msg_draft_uin").commit();
			} else {
				// The code stays at -1 when data is null or not a ResponseError, and that case
				// always ends in the generic failure toast.
				long errorCode = -1L;
				SecMsgHandler.ResponseError error = null;
				if ((data != null) && (data instanceof SecMsgHandler.ResponseError)) {
					error = (SecMsgHandler.ResponseError) data;
					errorCode = error.code;
				}
				String message = this.activity.getResources().getString(R.string.sec_msg_create_fail);
				// For example, code 1002 or 1013 shows the busy text and ignores any server
				// message.
				if ((errorCode == 1002L) || (errorCode == 1013L)) {
					message = this.activity.getResources().getString(R.string.sec_msg_create_busy);
				} else if (errorCode == -170010L) {
					// This error shows the server's message in a dialog instead of a toast
					if ((error != null) && (!TextUtils.isEmpty(error.message))) {
						// The dialog takes the place of the toast, and returning here skips it. If
						// the server sent no message, code -170010 falls through to the generic
						// failure toast.
						DialogUtil.createCustomDialog(this.activity, 230, this.activity.getResources().getString(R.string.sec_msg_create_dialog_title), error.message, new SecMsgListDialogListener(this), null).show();
						return;
					}
				} else if ((error != null) && (!TextUtils.isEmpty(error.message))) {
					// Any other code shows the server's message when it has one.
					message = error.message;
				}
				QQToast.makeText(this.activity, message, 0).show(this.activity.getTitleBarHeight());
			}
		}
	}

	protected void onSendMsgFinish(boolean isSuccess, Object data) {
		if (QLog.isColorLevel()) {
			QLog.d("SecMsgSessionListActivity", 2, "onSendMsgFinish, isSuccess=" + isSuccess + ", data=" + data);
		}
		if (this.activity.isResume()) {
			this.activity.refreshList();
		}
	}

	protected void onSyncFinish(boolean isSuccess, Object data) {
		if ((this.activity.isResume()) && (isSuccess)) {
			// The null check still lets the list redraw when no sync manager is set.
			if (SecMsgSessionListActivity.getSyncManager(this.activity) != null) {
				SecMsgSessionListActivity.getSyncManager(this.activity).refreshInbox();
			}
			this.activity.refreshList();
		}
	}

	protected void onFetchFinish(boolean isSuccess, Object data) {
		if ((this.activity.isResume()) && (isSuccess)) {
			if (SecMsgSessionListActivity.getSyncManager(this.activity) != null) {
				SecMsgSessionListActivity.getSyncManager(this.activity).refreshInbox();
			}
			this.activity.refreshList();
		}
	}

	protected void onReadFinish(boolean isSuccess, Object data) {
		if ((this.activity.isResume()) && (isSuccess)) {
			this.activity.refreshList();
		}
	}
}
