/*
 * Runnable whose run does nothing; it never reads the held LoggerCenter.
 */
package unnamed;

import com.tencent.huanji.st.LoggerCenter;

public class NoOpRunnable implements Runnable {

	final LoggerCenter center;

	public NoOpRunnable(LoggerCenter center) {
		this.center = center;
	}

	@Override
	public void run() {

	}
}
