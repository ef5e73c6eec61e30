package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.AccountManageActivity;

/** The VIP row opens the VIP page. */
public class OpenCenterClickListener implements View.OnClickListener
{
	final AccountManageActivity activity;

	public OpenCenterClickListener(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.openVipPage();
	}
}
