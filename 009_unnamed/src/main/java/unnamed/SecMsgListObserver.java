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

/**
 * Relays session create, send, sync, fetch and read results to the list screen. Only create
 * failures show a message.
 */
public class SecMsgListObserver extends SecMsgObserver {
	final SecMsgSessionListActivity activity;

	public SecMsgListObserver(SecMsgSessionListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onCreateResult(boolean paramBoolean, Object paramObject) {
		if (paramBoolean) {
			// The refresh flag is set even when the screen is not resumed, so the list can still
			// catch up later.
			SecMsgSessionListActivity.setNeedRefresh(this.activity, true);
		}
		if (this.activity.isResume()) {
			if (paramBoolean) {
				QQToast.makeText(this.activity, R.string.sec_msg_create_success, 0).show(this.activity.getTitleBarHeight());
				this.activity.refreshList();
				// The drafts live in the preferences named by the current uin, so only this
				// account's draft is removed.
				SharedPreferences localSharedPreferences = this.activity.app.getContext().getSharedPreferences(this.activity.app.getCurrentUin(), 0);
				localSharedPreferences.edit().remove("sec_msg_draft_content").commit();
				localSharedPreferences.edit().remove("sec_msg_draftpaperid").commit();
				localSharedPreferences.edit().remove("sec_msg_draft_uin").commit();
			} else {
				// Starts at -1 when there is no ResponseError. It then matches no special code and
				// the generic text is shown.
				long l1 = -1L;
				SecMsgHandler.ResponseError localResponseError = null;
				if ((paramObject != null) && (paramObject instanceof SecMsgHandler.ResponseError)) {
					localResponseError = (SecMsgHandler.ResponseError) paramObject;
					l1 = localResponseError.code;
				}
				String str2 = this.activity.getResources().getString(R.string.sec_msg_create_fail);
				// Codes 1002 and 1013 always use the fixed text, even when the server sent a
				// message.
				if ((l1 == 1002L) || (l1 == 1013L)) {
					str2 = this.activity.getResources().getString(R.string.sec_msg_create_busy);
				} else if (l1 == -170010L) {
					// This error shows the server's message in a dialog instead of a toast
					if ((localResponseError != null) && (!TextUtils.isEmpty(localResponseError.message))) {
						DialogUtil.createCustomDialog(this.activity, 230, this.activity.getResources().getString(R.string.sec_msg_create_dialog_title), localResponseError.message, new SecMsgListDialogListener(this), null).show();
						return;
					}
				} else if ((localResponseError != null) && (!TextUtils.isEmpty(localResponseError.message))) {
					str2 = localResponseError.message;
				}
				QQToast.makeText(this.activity, str2, 0).show(this.activity.getTitleBarHeight());
			}
		}
	}

	protected void onSendMsgFinish(boolean paramBoolean, Object paramObject) {
		if (QLog.isColorLevel()) {
			QLog.d("SecMsgSessionListActivity", 2, "onSendMsgFinish, isSuccess=" + paramBoolean + ", data=" + paramObject);
		}
		if (this.activity.isResume()) {
			this.activity.refreshList();
		}
	}

	protected void onSyncFinish(boolean paramBoolean, Object paramObject) {
		// Sync results refresh the screen only when they succeed and the screen is resumed.
		if ((this.activity.isResume()) && (paramBoolean)) {
			if (SecMsgSessionListActivity.getSyncManager(this.activity) != null) {
				SecMsgSessionListActivity.getSyncManager(this.activity).refreshInbox();
			}
			this.activity.refreshList();
		}
	}

	protected void onFetchFinish(boolean paramBoolean, Object paramObject) {
		// Fetch is handled the same way as sync: reload the inbox, then redraw.
		if ((this.activity.isResume()) && (paramBoolean)) {
			if (SecMsgSessionListActivity.getSyncManager(this.activity) != null) {
				SecMsgSessionListActivity.getSyncManager(this.activity).refreshInbox();
			}
			this.activity.refreshList();
		}
	}

	protected void onReadFinish(boolean paramBoolean, Object paramObject) {
		if ((this.activity.isResume()) && (paramBoolean)) {
			this.activity.refreshList();
		}
	}
}
