package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.dating.MsgBoxFeedActivity;
import com.tencent.mobileqq.dating.MsgBoxFeedActivity$MsgBoxFeedItem;
import com.tencent.mobileqq.dating.MsgBoxProtocol;
import com.tencent.mobileqq.widget.QQToast;

/**
 * The feed screen's answer to deleting an interaction. The row left the list when the request
 * went out; a failure is told with a toast.
 */
public class DeleteFeedObserver implements MsgBoxProtocol.DeleteFeedObserver
{
	private final MsgBoxFeedActivity activity;
	private final MsgBoxFeedActivity$MsgBoxFeedItem item;

	public DeleteFeedObserver(MsgBoxFeedActivity activity, MsgBoxFeedActivity$MsgBoxFeedItem item)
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
