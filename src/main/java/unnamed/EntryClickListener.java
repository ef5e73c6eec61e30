package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.AccountManageActivity;

import mqq.app.AppRuntime;

/** The online and hidden rows of the account screen: the account goes online or invisible. */
public class EntryClickListener implements View.OnClickListener
{
	final AccountManageActivity activity;

	public EntryClickListener(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		AppRuntime.Status status = view == this.activity.hiddenStatusView ? AppRuntime.Status.invisiable : AppRuntime.Status.online;
		this.activity.app.setOnlineStatus(status);
		this.activity.updateStatusIcon(status);
	}
}
