// Stands in for the messaging platform's Handler (part of its SDK, not of this build).
package mqq.os;

import android.os.Handler;
import android.os.Looper;

/** A Handler on a given looper (the caller's looper when none is given). */
public class MqqHandler extends Handler {
	public MqqHandler() {
		super();
	}

	public MqqHandler(Looper looper) {
		super(looper);
	}

	public MqqHandler(Callback callback) {
		super(callback);
	}

	public MqqHandler(Looper looper, Callback callback) {
		super(looper, callback);
	}
}
