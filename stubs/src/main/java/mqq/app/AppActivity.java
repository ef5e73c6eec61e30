// Stands in for the messaging platform's activity base (part of its SDK, not of this build).
package mqq.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * An activity that knows the app runtime of its process (made on first ask) and whether it is resumed.
 * It is a support-library FragmentActivity (served), so screens can host fragments.
 */
public class AppActivity extends FragmentActivity {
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

	/** The module whose runtime this screen runs with; null for the runtime of its process. */
	protected String getModuleId() {
		return null;
	}

	/** Takes this screen's runtime anew: its module's (getModuleId), else its process's. Called on create. */
	public void updateAppRuntime() {
		mRuntime = null;
		AppRuntime rt = waitAppRuntime();
		String module = getModuleId();
		if (rt != null && module != null)
			mRuntime = rt.getAppRuntime(module);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		updateAppRuntime();
		super.onCreate(savedInstanceState);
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

	/** Straight to the platform: the support library refuses request codes above 16 bits, which screens here use. */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode, null);
	}

	public boolean isResume() {
		return mResumed;
	}
}
