/*
 * Keeps the six arguments of a data line table update and, when run, hands them to
 * DataLineMsgProxy.updateTable unchanged and in the same order.
 */
package unnamed;

import android.content.ContentValues;

import com.tencent.mobileqq.app.proxy.ProxyListener;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;

/** Queues an update of the data line table on the thread it is posted to (the main thread). */
public class DataLineUpdateTableRunnable implements Runnable {
	private final DataLineMsgProxy proxy;
	private final String tableName;
	private final ContentValues values;
	private final String whereClause;
	/**
	 * The values for the placeholders in whereClause, in order.
	 */
	private final String[] whereArgs;
	/**
	 * Passed through as given; this runnable never calls it itself.
	 */
	private final ProxyListener listener;

	public DataLineUpdateTableRunnable(DataLineMsgProxy proxy, String tableName, ContentValues values, String whereClause, String[] whereArgs, ProxyListener listener) {
		this.proxy = proxy;
		this.tableName = tableName;
		this.values = values;
		this.whereClause = whereClause;
		this.whereArgs = whereArgs;
		this.listener = listener;
	}

	@Override
	public void run() {
		this.proxy.updateTable(this.tableName, this.values, this.whereClause, this.whereArgs, this.listener);
	}
}
