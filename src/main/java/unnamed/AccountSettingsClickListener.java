package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.activity.SubAccountBaseActivity;
import com.tencent.mobileqq.activity.SubAccountBindActivity;

/** The sub-account row opens the binding screen, which then knows it came from the account screen. */
public class AccountSettingsClickListener implements View.OnClickListener
{
	final AccountManageActivity activity;

	public AccountSettingsClickListener(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		SubAccountBaseActivity.isFromAccountManager = true;
		this.activity.startActivity(new Intent(this.activity, SubAccountBindActivity.class));
	}
}
