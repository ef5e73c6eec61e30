package unnamed;

import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.data.AppShareID;

/** Keeps the share info of the sharing app that the forward screen asked the config service for. */
public class ForwardRecentConfigObserver extends ConfigObserver
{
	final ForwardRecentActivity activity;

	public ForwardRecentConfigObserver(ForwardRecentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onGetAppShareId(boolean isSuccess, AppShareID appShareID)
	{
		// A failed or empty answer keeps what the screen had; its age is checked again when used.
		if (isSuccess && appShareID != null)
			activity.appShareId = appShareID;
	}
}
