/*
 * Reports an event when id 1 enters state 1, then stops listening.
 */
package unnamed;

import com.tencent.mqp.app.sec.SecEventReporter;
import com.tencent.qqprotect.qsec.QSecFramework;

public class NativeStateListener implements NativeStateCallback {

	final QSecFramework framework;

	public NativeStateListener(QSecFramework framework) {
		this.framework = framework;
	}

	@Override
	public void onStateChanged(int id, int state) {
		if ((id == 1) && (state == 1)) {
			SecEventReporter.reportEvent(1, SecEventReporter.getReportInfo(), null);
			// Removes itself after the first report so later changes from this notifier do not
			// report again.
			QSecFramework.getStateNotifier(this.framework).removeCallback(this);
		}
	}

}
