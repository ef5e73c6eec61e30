package unnamed;

import com.tencent.mobileqq.activity.SubAccountBindActivity;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.subaccount.logic.SubAccountBackProtocData;

/**
 * The answers about a sub account's messages while SubAccountBindActivity shows: each one ends
 * the wait (the waiting dialog closes) and the account rows are redrawn.
 */
public class SubAccountMessageObserver extends MessageObserver
{
	final SubAccountBindActivity activity;

	public SubAccountMessageObserver(SubAccountBindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSubAccountResult(boolean isSuccess, String subAccount, SubAccountBackProtocData subAccountData)
	{
		this.activity.dismissProgressDialog();
		this.activity.updateAccountItems();
	}

	@Override
	public void onSubAccountFailed(boolean isSuccess, String subAccount, SubAccountBackProtocData subAccountData)
	{
		this.activity.dismissProgressDialog();
		this.activity.updateAccountItems();
	}
}
