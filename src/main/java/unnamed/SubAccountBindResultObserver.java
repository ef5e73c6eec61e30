package unnamed;

import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SubAccountBindActivity;
import com.tencent.mobileqq.app.SubAccountBindObserver;
import com.tencent.mobileqq.subaccount.logic.SubAccountBackProtocData;

/**
 * The answers to SubAccountBindActivity's bind requests: closes the waiting dialog, tells a
 * failure, and on success (or an unbind) redraws the rows so the badge marks the bound account.
 */
public class SubAccountBindResultObserver extends SubAccountBindObserver
{
	final SubAccountBindActivity activity;

	public SubAccountBindResultObserver(SubAccountBindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onSubAccountBind(boolean isSuccess, SubAccountBackProtocData data)
	{
		this.activity.dismissProgressDialog();
		if (isSuccess)
		{
			this.activity.updateAccountItems();
		}
		else if (!this.activity.isFinishing())
		{
			Toast.makeText(this.activity, R.string.subaccount_bind_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onSubAccountUnbind(boolean isSuccess, SubAccountBackProtocData data)
	{
		if (isSuccess)
		{
			this.activity.updateAccountItems();
		}
	}
}
