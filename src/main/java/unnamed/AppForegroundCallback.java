package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;

/** Run when the app comes back to the foreground: ContactActivity shows or closes the authorisation screen it had to leave pending. */
public class AppForegroundCallback implements Runnable
{
	final ContactActivity activity;

	public AppForegroundCallback(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.activity.showPendingAuth();
	}
}
