package unnamed;

import android.os.Looper;

import com.tencent.mobileqq.activity.PTVGuideActivity;

import mqq.os.MqqHandler;

/** The short video guide's handler on the UI thread, where its tasks run (the app knows it by the guide's class). */
public class PTVGuideHandler extends MqqHandler {
	final PTVGuideActivity activity;

	public PTVGuideHandler(PTVGuideActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
