package unnamed;

import com.tencent.mobileqq.app.proxy.ProxyListener;
import com.tencent.mobileqq.persistence.Entity;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;

/** Queues the insert of a data line record on the thread it is posted to (the main thread). */
public class DataLineSaveRecordRunnable implements Runnable {
	private final DataLineMsgProxy proxy;
	private final Entity record;
	private final ProxyListener listener;

	public DataLineSaveRecordRunnable(DataLineMsgProxy proxy, Entity record, ProxyListener listener) {
		this.proxy = proxy;
		this.record = record;
		this.listener = listener;
	}

	@Override
	public void run() {
		this.proxy.saveRecord(this.record, this.listener);
	}
}
