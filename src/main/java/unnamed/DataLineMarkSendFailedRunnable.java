package unnamed;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;

/** Marks a data line record as failed on the thread it is posted to (the main thread). */
public class DataLineMarkSendFailedRunnable implements Runnable {
	private final DataLineMsgProxy proxy;
	private final long msgId;

	public DataLineMarkSendFailedRunnable(DataLineMsgProxy proxy, long msgId) {
		this.proxy = proxy;
		this.msgId = msgId;
	}

	@Override
	public void run() {
		this.proxy.markSendFailed(this.msgId);
	}
}
