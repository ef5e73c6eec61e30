package com.tencent.mobileqq.app.proxy;

/**
 * Told how a queued database write (a BaseQueueItem) went, by table name: onStatusReceived once the
 * item was taken, onStatusUpdated with the number of rows written, onStatusError when it failed.
 */
public interface ProxyListener {
	void onStatusReceived(String tableName, int action);

	void onStatusUpdated(String tableName, int rows);

	void onStatusError(String tableName);
}
