package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;

/** A second after ContactActivity turned upright: its push banners scroll again. */
public class ConfigChangeRunnable implements Runnable
{
	final ContactActivity activity;

	public ConfigChangeRunnable(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (this.activity.pushBannerVisible && this.activity.adView != null)
			this.activity.adView.autoScrollHandler.sendEmptyMessage(0);
	}
}
