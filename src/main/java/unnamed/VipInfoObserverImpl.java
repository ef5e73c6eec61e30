package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.app.VipInfoObserver;

/** The account's VIP state came: the VIP row of the account screen shows it. */
public class VipInfoObserverImpl extends VipInfoObserver
{
	final AccountManageActivity activity;

	public VipInfoObserverImpl(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onGetVipInfo(boolean isSuccess)
	{
		if (isSuccess)
			this.activity.updateOpenCenterInfo();
	}
}
