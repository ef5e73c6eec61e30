package unnamed;

import com.syteria.component.outbox.Session;
import com.syteria.component.outbox.callback.OnSessionFinishListener;
import com.syteria.protocol.request.outbox.QzoneRequestSession;

/**
 * Session 完成后的回调监听器
 * 当 Session 执行完成后，通知请求方处理结果
 */
public class OutboxSessionFinishNotifier implements OnSessionFinishListener {
	/**
	 * 关联的 QzoneRequestSession
	 */
	final QzoneRequestSession session;

	public OutboxSessionFinishNotifier(QzoneRequestSession session) {
		this.session = session;
	}

	/**
	 * Session 完成时回调
	 * 调用请求方的回调处理结果
	 *
	 * @param session 完成的 Session
	 */
	@Override
	public void onSessionFinish(Session session) {
		// 回调请求方处理结果
		if (this.session.callback != null) {
			// Reads the field, not the finished Session parameter. The parameter shadows the field
			// and is ignored.
			this.session.callback.onResult(this.session.result);
		}
	}
}
