package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import java.io.File;
import java.net.URL;

/** Fetches the picture of a push banner of ContactActivity into its file; the banners are drawn again once all are in. */
public class BannerDownloadTask implements Runnable
{
	final ContactActivity activity;
	final URL url;
	final File file;

	public BannerDownloadTask(ContactActivity activity, String url, File file)
	{
		this.activity = activity;
		URL u = null;
		try {
			u = new URL(url);
		} catch (Exception e) {
		}
		this.url = u;
		this.file = file;
	}

	@Override
	public void run()
	{
		LebaIconDownloadTask.download(this.url, this.file);
		// Counted down whether or not it came, so that the banners that are there still show.
		this.activity.getUiHandler().sendEmptyMessage(ContactActivity.MSG_DOWNLOAD_PUSHBANNER_SUC);
	}
}
