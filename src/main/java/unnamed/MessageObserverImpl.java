package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.app.MessageObserver;

/** Messages of the bound sub-account came: its row on the account screen is shown again. */
public class MessageObserverImpl extends MessageObserver
{
	final AccountManageActivity activity;

	public MessageObserverImpl(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data)
	{
		super.onUpdate(type, isSuccess, data);
		this.activity.updateSubAccountName();
	}
}
