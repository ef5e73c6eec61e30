package unnamed;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;

/** Stores a data line record's server path and md5 on the thread it is posted to (the main thread). */
public class DataLineUpdateFileInfoRunnable implements Runnable {
	private final DataLineMsgProxy proxy;
	private final long msgId;
	private final String serverPath;
	private final byte[] md5;

	public DataLineUpdateFileInfoRunnable(DataLineMsgProxy proxy, long msgId, String serverPath, byte[] md5) {
		this.proxy = proxy;
		this.msgId = msgId;
		this.serverPath = serverPath;
		this.md5 = md5;
	}

	@Override
	public void run() {
		this.proxy.updateFileInfo(this.msgId, this.serverPath, this.md5);
	}
}
