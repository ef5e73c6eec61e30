package unnamed;

import com.tencent.mobileqq.app.proxy.ProxyListener;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;

/** Queues a delete of the data line table rows on the thread it is posted to (the main thread). */
public class DataLineDeleteFromTableRunnable implements Runnable {
	private final DataLineMsgProxy proxy;
	private final String tableName;
	private final String whereClause;
	private final String[] whereArgs;
	private final ProxyListener listener;

	public DataLineDeleteFromTableRunnable(DataLineMsgProxy proxy, String tableName, String whereClause, String[] whereArgs, ProxyListener listener) {
		this.proxy = proxy;
		this.tableName = tableName;
		this.whereClause = whereClause;
		this.whereArgs = whereArgs;
		this.listener = listener;
	}

	@Override
	public void run() {
		this.proxy.deleteFromTable(this.tableName, this.whereClause, this.whereArgs, this.listener);
	}
}
