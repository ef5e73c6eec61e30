package unnamed;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;
import com.tencent.mobileqq.app.SecMsgObserver;

/**
 * The secret-message screen's observer of the secret-message service. That server is not rebuilt,
 * so no result comes through it; the screen reads its session again when it comes to the front.
 */
public class SessionObserverImpl extends SecMsgObserver {
	final SecMsgSessionAIOActivity activity;

	public SessionObserverImpl(SecMsgSessionAIOActivity activity) {
		this.activity = activity;
	}
}
