/*
 * Service callback for a persisted outbox session that only writes the outcome to the log under
 * the Outbox tag. It stores the session but reads nothing from it when a result arrives.
 */
package unnamed;

import android.text.TextUtils;

import com.syteria.business.QZoneServiceCallback;
import com.syteria.business.result.QZoneResult;
import com.syteria.component.util.QZLog;
import com.syteria.protocol.request.outbox.QzoneRequestSession;

/**
 * Outbox 运行结果回调
 * 记录已持久化的 Session 运行后的结果
 */
public class OutboxRunResultCallback implements QZoneServiceCallback {
	/**
	 * 关联的 QzoneRequestSession
	 */
	final QzoneRequestSession session;

	public OutboxRunResultCallback(QzoneRequestSession session) {
		this.session = session;
	}

	/**
	 * 服务端返回结果时回调
	 * 记录运行结果
	 *
	 * @param result 服务端返回的结果
	 */
	@Override
	public void onResult(QZoneResult result) {
		// 检查请求是否成功
		if (!result.isSuccess()) {
			// 请求失败，记录错误信息
			String message = result.getMessage();
			// A failure with a null or empty message is not logged at all, so only failures that
			// carry text leave a trace.
			if (!TextUtils.isEmpty(message)) {
				QZLog.d("Outbox", "run failed. when had persisted: " + message);
			}
		} else {
			// 请求成功
			QZLog.d("Outbox", "run success. when had persisted");
		}
	}
}
