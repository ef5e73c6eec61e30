package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;

/** ContactActivity's start, off the UI thread: makes the SD card folder's .nomedia file, then has the UI load its lists. */
public class BackgroundLoadRunnable implements Runnable
{
	final ContactActivity activity;

	public BackgroundLoadRunnable(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		ContactActivity.initNomediaFile();
		this.activity.getUiHandler().sendEmptyMessage(ContactActivity.MSG_INIT_UI);
	}
}
