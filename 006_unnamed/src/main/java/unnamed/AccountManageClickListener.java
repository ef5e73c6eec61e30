/*
 * Starts account setup on the owning activity whenever the attached view is clicked, whichever
 * view it was.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.AccountManageActivity;

public class AccountManageClickListener implements View.OnClickListener
{
	final AccountManageActivity activity;

	public AccountManageClickListener(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startAccountSetup();
	}
}
