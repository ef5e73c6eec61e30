package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;

import mqq.observer.AccountObserver;

/** The web ticket came: the VIP row (whose page needs it) is shown again. */
public class AccountObserverImpl extends AccountObserver
{
	final AccountManageActivity activity;

	public AccountObserverImpl(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onUpdateSTwxWeb(String key)
	{
		if (key != null)
			this.activity.updateOpenCenterInfo();
	}
}
