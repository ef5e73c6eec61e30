package unnamed;

import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.msf.core.wtlogin.WtServiceBindListener;

/** The sign-in service of the forward screen is bound: it may ask for the account's tickets now. */
public class ForwardRecentWtloginBindListener implements WtServiceBindListener
{
	final ForwardRecentActivity activity;

	public ForwardRecentWtloginBindListener(ForwardRecentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onBindFinished()
	{
		// The flag is set first: refreshWtloginTicket asks only once the service is ready.
		activity.wtloginReady = true;
		activity.refreshWtloginTicket();
	}
}
