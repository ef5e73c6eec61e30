package com.syteria.protocol.request;

import com.qq.jce.wup.UniAttribute;
import com.syteria.business.task.QZoneTask;

/**
 * Hears the answer of a request that a task runs (an upload step; QZoneRequest.execute binds it):
 * the request keeps the code and message, the answer's isUseNew and response become the task's
 * extras, and the task answers with the code.
 */
public class QZoneRequestListener {
	private final QZoneRequest request;
	private final QZoneTask task;

	public QZoneRequestListener(QZoneRequest request, QZoneTask task) {
		this.request = request;
		this.task = task;
	}

	/** replyCode is the answer's code as the attribute reports it, resultCode the request's own. */
	public void onRequestFinished(UniAttribute attribute, int replyCode, int resultCode, String message) {
		this.request.onResult(attribute, resultCode, message);
		if (this.task == null) {
			return;
		}
		if (attribute != null) {
			for (String key : new String[] { "isUseNew", "response" }) {
				Object value = attribute.get(key, null);
				if (value != null) {
					this.task.extras.put(key, value);
				}
			}
		}
		this.task.answer(resultCode, message);
	}

	public void onResult(UniAttribute attribute, int replyCode, int resultCode, String message) {
		onRequestFinished(attribute, replyCode, resultCode, message);
	}
}
