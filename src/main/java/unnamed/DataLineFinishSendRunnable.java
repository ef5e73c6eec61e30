package unnamed;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;

/** Marks a data line record as sent on the thread it is posted to (the main thread). */
public class DataLineFinishSendRunnable implements Runnable {
	private final DataLineMsgProxy proxy;
	private final long msgId;

	public DataLineFinishSendRunnable(DataLineMsgProxy proxy, long msgId) {
		this.proxy = proxy;
		this.msgId = msgId;
	}

	@Override
	public void run() {
		this.proxy.finishSend(this.msgId);
	}
}
