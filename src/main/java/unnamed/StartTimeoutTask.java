package unnamed;

import java.util.TimerTask;

import com.tencent.av.activity.StartVideoChatUI;

/** 30 s without an answer from the peer: the start screen is told on its handler. */
public class StartTimeoutTask extends TimerTask {
	final StartVideoChatUI ui;

	public StartTimeoutTask(StartVideoChatUI ui) {
		this.ui = ui;
	}

	@Override
	public void run() {
		if (ui.messageHandler != null)
			ui.messageHandler.sendEmptyMessage(0);
	}
}
