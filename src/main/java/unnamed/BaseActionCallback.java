package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;

/**
 * ContactActivity's listener of the service's replies: a reply ends the "refreshing" line that a
 * friend or troop refresh put in the status bar.
 */
public class BaseActionCallback extends BaseActionListener
{
	final ContactActivity activity;

	public BaseActionCallback(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onActionResult(FromServiceMsg msg)
	{
		this.activity.getUiHandler().obtainMessage(ContactActivity.MSG_UPDATE_STATUS_INFO, "").sendToTarget();
	}
}
