/*
 * Runnable that forwards one typed data payload to LoggerCenter.sendData, on whichever thread runs
 * it.
 */
package unnamed;

import com.tencent.huanji.st.LoggerCenter;

public class LogWriteRunnable implements Runnable {

	final LoggerCenter center;
	final byte type;
	final byte[] data;

	public LogWriteRunnable(LoggerCenter center, byte type, byte[] data) {
		this.center = center;
		this.type = type;
		this.data = data;
	}

	@Override
	public void run() {
		this.center.sendData(type, data);
	}
}
