/*
 * Refreshes the activity's sub-account data after a successful sub-account unbind, bind or sync.
 * Failed results are ignored, and the data argument is not read in any of the three callbacks.
 */
package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.app.SubAccountBindObserver;
import com.tencent.mobileqq.subaccount.logic.SubAccountBackProtocData;

public class SubAccountBindListener extends SubAccountBindObserver
{
	final AccountManageActivity activity;

	public SubAccountBindListener(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	protected void onSubAccountUnbind(boolean isSuccess, SubAccountBackProtocData data)
	{
		if (isSuccess)
		{
			AccountManageActivity.refreshSubAccounts(this.activity);
		}
	}

	protected void onSubAccountBind(boolean isSuccess, SubAccountBackProtocData data)
	{
		if (isSuccess)
		{
			AccountManageActivity.refreshSubAccounts(this.activity);
		}
	}

	protected void onSubAccountSync(boolean isSuccess, SubAccountBackProtocData data)
	{
		if (isSuccess)
		{
			AccountManageActivity.refreshSubAccounts(this.activity);
		}
	}
}
