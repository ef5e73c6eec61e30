// Stands in for the messaging platform's servlet base (part of its SDK, not of this build).
package mqq.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import mqq.observer.BusinessObserver;

/** Does the work of NewIntents sent to it through the app runtime, and tells their observers. */
public abstract class Servlet {
	private static final Handler sUiHandler = new Handler(Looper.getMainLooper());
	private AppRuntime runtime;

	void init(AppRuntime runtime) {
		this.runtime = runtime;
		onCreate();
	}

	protected void onCreate() {
	}

	public void onDestroy() {
	}

	public AppRuntime getAppRuntime() {
		return runtime;
	}

	public abstract void service(Intent intent);

	/**
	 * Tells the observer of a NewIntent its outcome, on the UI thread; without one, the runtime's
	 * registered observers that are instances of observerClass (when given).
	 */
	public void notifyObserver(Intent intent, final int type, final boolean isSuccess, final Bundle data,
			Class<? extends BusinessObserver> observerClass) {
		final BusinessObserver observer = intent instanceof NewIntent ? ((NewIntent) intent).getObserver() : null;
		if (observer == null) {
			if (observerClass != null && runtime != null)
				runtime.notifyObserversOf(observerClass, type, isSuccess, data);
			return;
		}
		sUiHandler.post(new Runnable() {
			@Override
			public void run() {
				observer.onReceive(type, isSuccess, data);
			}
		});
	}
}
