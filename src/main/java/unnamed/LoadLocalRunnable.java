package unnamed;

import com.syteria.activities.QZoneEmbeddedWebActivity;

/** Shows the page that the caller passed as HTML text in "URL" (UrlorData false). */
public class LoadLocalRunnable implements Runnable
{
	final QZoneEmbeddedWebActivity activity;

	public LoadLocalRunnable(QZoneEmbeddedWebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (this.activity.webView != null)
			this.activity.webView.loadDataWithBaseURL(null, this.activity.url, "text/html", "utf-8", null);
	}
}
