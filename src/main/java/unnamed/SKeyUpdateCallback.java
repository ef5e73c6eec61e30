package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;

import mqq.observer.AccountObserver;

/** A new skey came: the web ticket that the VIP page needs is asked for with it. */
public class SKeyUpdateCallback extends AccountObserver
{
	final AccountManageActivity activity;

	public SKeyUpdateCallback(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onUpdateSKey(String skey, String failReason)
	{
		if (skey != null)
			this.activity.refreshWebInfo();
	}
}
