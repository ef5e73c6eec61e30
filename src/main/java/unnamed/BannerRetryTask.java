package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import java.io.File;
import java.net.URL;

/** Fetches again the picture of a push banner of ContactActivity that could not be read; draws the banners again if it comes. */
public class BannerRetryTask implements Runnable
{
	final ContactActivity activity;
	final URL url;
	final File file;

	public BannerRetryTask(ContactActivity activity, String url, File file)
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
		if (this.url != null && LebaIconDownloadTask.download(this.url, this.file))
			this.activity.getUiHandler().sendEmptyMessage(ContactActivity.MSG_DOWNLOAD_PUSHBANNER_All_SUC);
	}
}
