/*
 * Turns an HTTP response into start, success, failure and progress messages, each an Android
 * Message whose what field is one of the code constants. sendResponseMessage buffers the response
 * entity and then routes by status code: a success message carries the entity, and a failure
 * message carries the exception and the body text. Every send goes through the handler when one
 * exists, so delivery happens on the Looper of the thread that built this object. With no handler,
 * the message goes straight to handleMessage on the calling thread.
 */
package com.syteria.network.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

import unnamed.MessageHandler;

public class QZHttpResponseHandler {
	protected static final int SUCCESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;
	protected static final int START_MESSAGE = 2;
	protected static final int FINISH_MESSAGE = 3;

	protected Handler handler;
	protected String tag = null;

	/**
	 * The handler is built only when the constructing thread has a Looper; otherwise it stays null
	 * and every send below falls back to a direct handleMessage call.
	 */
	public QZHttpResponseHandler() {
		if (Looper.myLooper() != null) {
			handler = new MessageHandler(this);
		}
		tag = null;
	}

	private QZHttpResponseHandler(String tag) {
		if (Looper.myLooper() != null) {
			handler = new MessageHandler(this);
		}
		this.tag = tag;
	}

	private void assignTag(String tag) {
		this.tag = tag;
	}

	private void setTag(String tag) {
		if (Looper.myLooper() != null) {
			handler = new MessageHandler(this);
		}
		this.tag = tag;
	}

	private static void onStart() {

	}

	private static void onFinish() {
	}

	private static void onSuccess() {

	}

	private static void onFailure() {

	}
	
	private static void onProgress() {
		
	}

	private void sendSuccessMessage(Object responseBody) {
		Message message = obtainMessage(SUCCESS_MESSAGE, responseBody);
		if (handler != null) {
			handler.sendMessage(message);
		} else {
			handleMessage(message);
		}
	}

	public final void sendFailureMessage(Throwable e, String responseBody) {
		// The failure payload is a two-element array, exception first and body text second, and a
		// receiver must unpack it in that order.
		Message message = obtainMessage(FAILURE_MESSAGE, new Object[] { e, responseBody });
		if (handler != null) {
			handler.sendMessage(message);
		} else {
			handleMessage(message);
		}
	}

	public final void sendStartMessage() {
		Message message = obtainMessage(START_MESSAGE, null);
		if (handler != null) {
			handler.sendMessage(message);
		} else {
			handleMessage(message);
		}
	}

	public final void sendProgressMessage(long downloaded) {
		Message message = obtainMessage(FINISH_MESSAGE, Long.valueOf(downloaded));
		if (handler != null) {
			handler.sendMessage(message);
		} else {
			handleMessage(message);
		}
	}
	public static void handleMessage(Message message) {
        switch (message.what) {
            case FINISH_MESSAGE:
                ((Long) message.obj).longValue();
                break;
            default:
                break;
        }
    }

	private void sendMessage(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			handleMessage(msg);
		}
	}
	
	/**
	 * With a handler the message gets it as target; without one, a pooled Message is filled by
	 * hand, so what and obj match either way.
	 */
	private Message obtainMessage(int responseMessage, Object response) {
		Message msg = null;
		if (handler != null) {
			msg = this.handler.obtainMessage(responseMessage, response);
		} else {
			msg = Message.obtain();
			msg.what = responseMessage;
			msg.obj = response;
		}
		return msg;
	}

	public final void sendResponseMessage(HttpResponse response) {
		StatusLine status = response.getStatusLine();

		HttpEntity temp = null;

		try {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				// Buffering reads the whole body into memory now, so it can be read again later
				// for the failure text or by the success receiver.
				temp = new BufferedHttpEntity(entity);
			}
		} catch (IOException e) {
			sendFailureMessage(e, (String) null);
			return;
		}

		// Any status of 300 or more is a failure: a 404 with reason Not Found gives
		// HttpResponseException(404, "Not Found") plus the body text. A 200 or 204 sends the
		// buffered entity, or null when the response had none.
		if (status.getStatusCode() >= 300) {
			sendFailureMessage(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()), (temp == null ? "" : bodyOf(temp)));
		} else {
			Message msg = obtainMessage(SUCCESS_MESSAGE, temp);
			if (handler != null) {
				handler.sendMessage(msg);
			} else {
				handleMessage(msg);
			}
		}
	}

	/**
	 * Returns null instead of throwing when the body can't be read, so a failure message may carry
	 * a null body even when an entity existed.
	 */
	private static String bodyOf(HttpEntity entity) {
		try {
			return EntityUtils.toString(entity);
		} catch (IOException e) {
			return null;
		}
	}

	private void handleResponse(HttpResponse response) {
		StatusLine status = response.getStatusLine();

		HttpEntity temp = null;

		try {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				temp = new BufferedHttpEntity(entity);
			}
		} catch (IOException e) {
			sendFailureMessage(e, (String) null);
		}

		if (status.getStatusCode() >= 300) {
			sendFailureMessage(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()), (temp == null ? "" : temp.toString()));
		} else {
			Message msg = obtainMessage(SUCCESS_MESSAGE, temp);
			if (handler != null) {
				handler.sendMessage(msg);
			} else {
				handleMessage(msg);
			}
		}
	}
}
