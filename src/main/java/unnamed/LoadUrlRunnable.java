package unnamed;

import com.syteria.activities.QZoneEmbeddedWebActivity;

/** Loads the caller's "URL" in the page once the screen is up. */
public class LoadUrlRunnable implements Runnable
{
	final QZoneEmbeddedWebActivity activity;

	public LoadUrlRunnable(QZoneEmbeddedWebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (this.activity.webView != null && this.activity.url != null)
			this.activity.loadUrl(this.activity.url);
	}
}
