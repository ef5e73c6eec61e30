// Stands in for the messaging platform's activity base (part of its SDK, not of this build).
package mqq.app;

import android.app.Activity;

/** An activity that knows the app runtime of its process (made on first ask) and whether it is resumed. */
public class AppActivity extends Activity {
	private AppRuntime mRuntime;
	private boolean mResumed;

	/** The runtime of this process, made if it is not yet. */
	public AppRuntime waitAppRuntime() {
		if (mRuntime == null && getApplication() instanceof MobileQQ)
			mRuntime = ((MobileQQ) getApplication()).getRuntime();
		return mRuntime;
	}

	public AppRuntime getAppRuntime() {
		return mRuntime != null ? mRuntime : waitAppRuntime();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mResumed = true;
		AppRuntime rt = getAppRuntime();
		if (rt != null)
			rt.setBackground(false);
	}

	@Override
	protected void onPause() {
		mResumed = false;
		super.onPause();
	}

	public boolean isResume() {
		return mResumed;
	}
}
