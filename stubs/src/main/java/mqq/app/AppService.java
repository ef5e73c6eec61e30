// Stands in for the messaging platform's service base (part of its SDK, not of this build).
package mqq.app;

import android.app.Service;

/** A service that knows the app runtime of its process, taken when it is created. */
public abstract class AppService extends Service {
	protected AppRuntime app;

	@Override
	public void onCreate() {
		super.onCreate();
		if (getApplication() instanceof MobileQQ)
			app = ((MobileQQ) getApplication()).getRuntime();
	}

	public AppRuntime getAppRuntime() {
		return app;
	}
}
