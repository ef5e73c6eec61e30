package unnamed;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;

/** Stores a data line record's message data on the thread it is posted to (the main thread). */
public class DataLineUpdateMsgDataRunnable implements Runnable {
	private final DataLineMsgProxy proxy;
	private final long msgId;

	public DataLineUpdateMsgDataRunnable(DataLineMsgProxy proxy, long msgId) {
		this.proxy = proxy;
		this.msgId = msgId;
	}

	@Override
	public void run() {
		this.proxy.updateMsgData(this.msgId);
	}
}
