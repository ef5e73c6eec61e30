package unnamed;

import android.webkit.DownloadListener;

import com.syteria.activities.QZoneEmbeddedWebActivity;

/** A download link of the page is handed to the system's browser, which downloads it. */
public class WebDownloadListener implements DownloadListener
{
	final QZoneEmbeddedWebActivity activity;

	public WebDownloadListener(QZoneEmbeddedWebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength)
	{
		if (this.activity.showDownloadToast)
			this.activity.showToastOnUi("正在下载");
		this.activity.openInBrowser(url);
	}
}
