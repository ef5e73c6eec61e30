package unnamed;

import com.syteria.activities.QZoneEmbeddedWebActivity;

/** Posts the caller's "post_data" to the page's URL. */
public class PostDataRunnable implements Runnable
{
	final QZoneEmbeddedWebActivity activity;
	final byte[] data;

	public PostDataRunnable(QZoneEmbeddedWebActivity activity, byte[] data)
	{
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void run()
	{
		if (this.activity.webView != null)
			this.activity.webView.postUrl(this.activity.url, this.data);
	}
}
