/*
 * Timer task that calls onRecvFromAndroidTick on its processor each tick and adds no logic of its
 * own.
 */
package unnamed;

import com.tencent.qlink.core.QlinkRecvFromAndroidProcessor;

import java.util.TimerTask;

public class RecvFromAndroidTimerTask extends TimerTask {
	final QlinkRecvFromAndroidProcessor processor;

	public RecvFromAndroidTimerTask(QlinkRecvFromAndroidProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void run() {
		processor.onRecvFromAndroidTick();
	}
}
