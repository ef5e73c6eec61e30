package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.av.activity.StartVideoChatUI;

/** The start screen's handler: the no-answer timeout (0) comes in on the UI thread here. */
public class StartMessageHandler extends Handler {
	final StartVideoChatUI ui;

	public StartMessageHandler(StartVideoChatUI ui) {
		this.ui = ui;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0)
			ui.onTimeout();
	}
}
