package com.tencent.mobileqq.richstatus;

/**
 * Told of the outcome of the status manager's work. onSetStatusResult/onUpdateRichStatus,
 * onStatusResult/onStatusChanged and onSyncResult/onStatusUpdated are each one call under the
 * names different screens use: the status manager calls the first, and a listener implements
 * whichever it knows. A result of 100 means success.
 */
public interface IStatusListener {
	/** Setting my status ended with result; status is the status asked for, tips what to show. */
	default void onSetStatusResult(int result, RichStatus status, String tips) {
		onUpdateRichStatus(result, status);
	}

	default void onUpdateRichStatus(int result, RichStatus status) {
	}

	/** Fetching statuses of the given type ended. */
	default void onStatusResult(int type, boolean success) {
		onStatusChanged(type, success);
	}

	default void onStatusChanged(int type, boolean success) {
	}

	/** Syncing statuses of the given type ended. */
	default void onSyncResult(int type, boolean success) {
		onStatusUpdated(type, success);
	}

	default void onStatusUpdated(int type, boolean success) {
	}
}
