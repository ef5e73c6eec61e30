// Stands in for the messaging platform SDK's foreground tracker (not part of this build): how many
// of the process's activities are started now.
package mqq.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.qphone.base.util.BaseApplication;

/** Counts the process's started activities (counting from when this class is first used). */
public class Foreground {
	/** Activities started and not yet stopped. */
	public static int sCountActivity;

	static {
		Context context = BaseApplication.getContext();
		if (context != null && context.getApplicationContext() instanceof Application) {
			((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
					new Application.ActivityLifecycleCallbacks() {
						public void onActivityStarted(Activity activity) {
							sCountActivity++;
						}

						public void onActivityStopped(Activity activity) {
							sCountActivity = Math.max(0, sCountActivity - 1);
						}

						public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
						}

						public void onActivityResumed(Activity activity) {
						}

						public void onActivityPaused(Activity activity) {
						}

						public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
						}

						public void onActivityDestroyed(Activity activity) {
						}
					});
		}
	}
}
