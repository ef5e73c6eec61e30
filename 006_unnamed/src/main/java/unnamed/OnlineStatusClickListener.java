/*
 * Maps the clicked view's id to an online status, with online as the default for unknown ids, and
 * passes it to applyOnlineStatus. If that status differs from the runtime's current one, it is
 * sent through the online-status updater when the network is supported. Otherwise a short toast is
 * shown.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.utils.NetworkUtil;

import mqq.app.AppRuntime;

public class OnlineStatusClickListener implements View.OnClickListener
{
	final AccountManageActivity activity;

	public OnlineStatusClickListener(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		AppRuntime.Status onlineStatus = AppRuntime.Status.online;
		switch (v.getId())
		{
			case 2131296371:
				onlineStatus = AppRuntime.Status.online;
				break;
			case 2131296373:
				onlineStatus = AppRuntime.Status.invisiable;
				break;
			case 2131296375:
				onlineStatus = AppRuntime.Status.away;
		}
		this.activity.applyOnlineStatus(onlineStatus);
		if (((onlineStatus == AppRuntime.Status.online) || (onlineStatus == AppRuntime.Status.invisiable) || (onlineStatus == AppRuntime.Status.away)) && (onlineStatus != AccountManageActivity.getAppRuntime(this.activity).getOnlineStatus()))
		{
			if (NetworkUtil.isNetSupport(this.activity.getApplication()))
			{
				// applyOnlineStatus runs a second time here, and its return value is what the
				// updater receives.
				AccountManageActivity.getOnlineStatusUpdater(this.activity).updateStatus(this.activity.applyOnlineStatus(onlineStatus));
			}
			else
			{
				Toast.makeText(this.activity, 2131493980, 0).show();
			}
		}
	}
}
