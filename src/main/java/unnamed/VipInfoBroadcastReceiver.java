package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.activity.AccountManageActivity;

/** The VIP page tells that the account's VIP state changed: the account screen shows it again. */
public class VipInfoBroadcastReceiver extends BroadcastReceiver
{
	final AccountManageActivity activity;

	public VipInfoBroadcastReceiver(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.activity.updateOpenCenterInfo();
		this.activity.updateVipRedPoint();
	}
}
