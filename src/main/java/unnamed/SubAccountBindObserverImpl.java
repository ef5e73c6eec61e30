package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.app.SubAccountBindObserver;

/** A sub-account was bound or unbound: the account screen shows its name (or none). */
public class SubAccountBindObserverImpl extends SubAccountBindObserver
{
	final AccountManageActivity activity;

	public SubAccountBindObserverImpl(AccountManageActivity activity)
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
