package unnamed;

import android.view.View;

import com.tencent.plugin.qappcenter.AppCenterBaseActivity;

/** The network is back: the offline notice goes and the page loads again. */
public class NetworkChangedRunnable implements Runnable {
	final AppCenterBaseActivity activity;

	public NetworkChangedRunnable(AppCenterBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.webView == null || activity.webView.getVisibility() == View.VISIBLE) {
			return;
		}
		activity.offlineTextView.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
		activity.webView.reload();
	}
}
