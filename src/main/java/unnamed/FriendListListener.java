package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatSettingActivity;
import com.tencent.mobileqq.app.FriendListObserver;

/** The answer to the chat settings' remark change: the progress closes; the remark is kept, or a toast says it failed. */
public class FriendListListener extends FriendListObserver {
	private final ChatSettingActivity activity;

	public FriendListListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onSetComment(boolean isSuccess, String uin, String comment, byte flag) {
		if (activity.uin == null || !activity.uin.equals(uin)) {
			return;
		}
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (isSuccess) {
			activity.remark = comment;
		} else {
			activity.showToast(1, activity.getString(R.string.chat_setting_remark_failed));
		}
	}
}
