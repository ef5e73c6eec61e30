package unnamed;

import com.tencent.plugin.qappcenter.AppCenterBaseActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/** The app centre page's chrome client: hands the loading progress to its screen. */
public class AppCenterWebChromeClient extends WebChromeClient {
	final AppCenterBaseActivity activity;

	public AppCenterWebChromeClient(AppCenterBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.onProgressChanged(view, newProgress);
	}
}
