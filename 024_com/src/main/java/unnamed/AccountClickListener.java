package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.activity.QQSettingActivity;

/**
 * The account row of QQSettingActivity: opens the account management screen (accounts and online status).
 */
public class AccountClickListener implements View.OnClickListener
{
	final QQSettingActivity activity;

	public AccountClickListener(QQSettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, AccountManageActivity.class));
	}
}
