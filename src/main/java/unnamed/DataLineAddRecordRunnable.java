package unnamed;

import com.tencent.mobileqq.data.DataLineMsgRecord;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;

/** Adds a data line record on the thread it is posted to (the main thread). */
public class DataLineAddRecordRunnable implements Runnable {
	private final DataLineMsgProxy proxy;
	private final DataLineMsgRecord record;

	public DataLineAddRecordRunnable(DataLineMsgProxy proxy, DataLineMsgRecord record) {
		this.proxy = proxy;
		this.record = record;
	}

	@Override
	public void run() {
		this.proxy.addRecord(this.record);
	}
}
