package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.dating.MsgBoxConcernedListActivity;
import com.tencent.mobileqq.dating.MsgBoxConcernedListAdapter$ConcernItem;
import com.tencent.mobileqq.dating.MsgBoxProtocol;
import com.tencent.mobileqq.widget.QQToast;

/**
 * MsgBoxConcernedListActivity's answer to hiding a feed. The row left the list when the request
 * went out; a failure is told with a toast.
 */
public class DeleteFeedCallback implements MsgBoxProtocol.DeleteFeedObserver
{
	private final MsgBoxConcernedListActivity activity;
	private final MsgBoxConcernedListAdapter$ConcernItem item;

	public DeleteFeedCallback(MsgBoxConcernedListActivity activity, MsgBoxConcernedListAdapter$ConcernItem item)
	{
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onResult(boolean isSuccess, long seq, Bundle extras)
	{
		if ((!isSuccess) && (!this.activity.isFinishing())) {
			QQToast.makeText(this.activity, this.activity.getString(R.string.msgbox_delete_failed), 0).show(this.activity.getTitleBarHeight());
		}
	}
}
