package unnamed;

import android.text.TextUtils;

import com.tencent.open.appstore.cookie.CookieUtils;
import com.tencent.plugin.qappcenter.AppCenterMainActivity;
import com.tencent.tmassistantbase.common.DownloadSDKConfigManager;

/**
 * Run on a sub thread when the app centre opens: the pages it leads to (search, app detail) get
 * the account's cookie ahead of time.
 */
public class PreloadRunnable implements Runnable {
	final AppCenterMainActivity activity;

	public PreloadRunnable(AppCenterMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (String page : new String[] {"search", "appdetail"}) {
			String url = DownloadSDKConfigManager.getPageUrl(page);
			if (!TextUtils.isEmpty(url)) {
				CookieUtils.setCookies(url);
			}
		}
	}
}
