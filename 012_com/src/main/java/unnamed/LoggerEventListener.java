/*
 * UI event listener that tells the LoggerCenter to stop its managers when event 1039 arrives;
 * every other event code is ignored.
 */
package unnamed;

import android.os.Message;

import com.tencent.huanji.event.listener.UIEventListener;
import com.tencent.huanji.st.LoggerCenter;

public class LoggerEventListener implements UIEventListener {

	final LoggerCenter center;

	public LoggerEventListener(LoggerCenter center) {
		this.center = center;
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
			case 1039:
				this.center.stopManagers();
				break;
		}
	}
}
