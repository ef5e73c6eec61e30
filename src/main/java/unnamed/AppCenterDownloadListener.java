package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.open.base.LogUtility;
import com.tencent.plugin.qappcenter.AppCenterBaseActivity;
import com.tencent.smtt.sdk.DownloadListener;

/** A file that the app centre's page links to is handed to the system to download. */
public class AppCenterDownloadListener implements DownloadListener {
	final AppCenterBaseActivity activity;

	public AppCenterDownloadListener(AppCenterBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		LogUtility.debug("AppCenterDownloadListener", "[onDownloadStart] url=" + url);
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			LogUtility.e("AppCenterDownloadListener", "no activity for " + url);
		}
	}
}
