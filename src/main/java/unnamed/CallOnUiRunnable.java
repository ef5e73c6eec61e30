package unnamed;

import android.text.TextUtils;

import com.tencent.plugin.qappcenter.AppCenterBaseActivity;

/**
 * The page's setTitleBarText on the UI thread: the title, and the back button's text when the
 * page gives one.
 */
public class CallOnUiRunnable implements Runnable {
	final AppCenterBaseActivity activity;
	final String args;
	final String functionName;

	public CallOnUiRunnable(AppCenterBaseActivity activity, String args, String functionName) {
		this.activity = activity;
		this.args = args;
		this.functionName = functionName;
	}

	@Override
	public void run() {
		if (activity.titleBar == null) {
			return;
		}
		activity.titleBar.setTitleText(args);
		if (!TextUtils.isEmpty(functionName)) {
			activity.titleBar.setBackText(functionName);
		}
	}
}
