package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;

/** Asks the config service for the plug-ins of ContactActivity's plug-in tab (the answer goes to BusinessCallbackListener). */
public class LebaRefreshTask implements Runnable
{
	final ContactActivity activity;

	public LebaRefreshTask(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (this.activity.app.isLogin())
			this.activity.sendPluginConfigRequest();
	}
}
