/*
 * Finish listener that forwards the stored result of the session it was built with to that
 * session's callback. The Session passed to onSessionFinish is ignored.
 */
package unnamed;

import com.syteria.component.outbox.Session;
import com.syteria.component.outbox.callback.OnSessionFinishListener;
import com.syteria.protocol.request.outbox.QzoneRequestSession;

public class OutboxSessionFinishListener implements OnSessionFinishListener {
	final QzoneRequestSession session;

	public OutboxSessionFinishListener(QzoneRequestSession qzoneRequestSession) {
		this.session = qzoneRequestSession;
	}

	@Override
	public void onSessionFinish(Session session) {
		// With no callback set, the result is dropped silently.
		if (this.session.callback != null) {
			this.session.callback.onResult(this.session.result);
		}
	}
}
