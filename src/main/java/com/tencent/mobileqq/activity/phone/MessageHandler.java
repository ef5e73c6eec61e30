package com.tencent.mobileqq.activity.phone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The delayed steps of a phone page: 1 shows the progress dialog (arg1 the message, arg2 0 when
 * back leaves the page), 2 closes the page after its tip, 3 stops the loading spinner when it ran
 * too long.
 */
public class MessageHandler extends Handler
{
	private final BaseActivityView view;

	public MessageHandler(BaseActivityView view)
	{
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 1:
			view.showProgressDialog(msg.arg1, msg.arg2 == 0);
			break;
		case 2:
			view.finishInner();
			break;
		case 3:
			view.stopLoading();
			break;
		default:
			break;
		}
	}
}
