/*
 * Routes card-creation messages to static helpers on the creating activity. Code 44 shows the
 * failure, 32 passes an Integer to updateProgress, and 55 passes an Integer result to
 * handleGenResult. Other codes are ignored.
 */
package com.melretra.qq.activity;

import android.os.Handler;
import android.os.Message;

final class CreateNewCardHandler extends  Handler {
	private CreateNewCardActivity activity;

	CreateNewCardHandler(CreateNewCardActivity createNewCardActivity) {
		this.activity = createNewCardActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 44:
			CreateNewCardActivity.showCreateFailed(activity);
			break;
		case 32:
			// msg.obj must hold an Integer here, because it is unboxed to int.
			CreateNewCardActivity.updateProgress(activity, (Integer) msg.obj);
			break;
		case 55:
			CreateNewCardActivity.handleGenResult(activity, (Integer) msg.obj);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
