package com.tencent.mobileqq.activity;

import android.os.Message;

import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;

import java.io.File;

/**
 * Follows the downloads of the card backgrounds that MyBackgroundActivity starts (another class
 * than unnamed.BackgroundTransHandler, which serves the chat background screen). A finished
 * download makes its slot selectable (100); a failed one leaves it missing (0), with no partial
 * file, so that a tap downloads it again.
 */
public class BackgroundTransHandler extends TransProcessorHandler {
	final MyBackgroundActivity activity;

	public BackgroundTransHandler(MyBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof FileMsg)) {
			return;
		}
		FileMsg fileMsg = (FileMsg) msg.obj;
		int index = -1;
		for (int i = 0; i < activity.backgroundPaths.length; i++) {
			if (activity.backgroundPaths[i] != null && activity.backgroundPaths[i].equals(fileMsg.filePath)) {
				index = i;
				break;
			}
		}
		if (index < 0) {
			return;
		}
		switch (msg.what) {
		case FileMsg.STATUS_RECV_FINISHED:
			activity.backgroundStates[index] = 100;
			activity.transferProcessors.remove(fileMsg.fileKey);
			break;
		case FileMsg.STATUS_RECV_ERROR:
			activity.backgroundStates[index] = 0;
			activity.transferProcessors.remove(fileMsg.fileKey);
			File f = new File(fileMsg.filePath);
			if (f.exists()) {
				f.delete();
			}
			break;
		default:
			return;
		}
		activity.adapter.notifyDataSetChanged();
	}
}
