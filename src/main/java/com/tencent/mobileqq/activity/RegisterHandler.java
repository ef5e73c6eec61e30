package com.tencent.mobileqq.activity;

import android.os.Handler;
import android.os.Message;

/**
 * RegisterActivity's messages (its msgXxx codes): 1 the request of the current step succeeded,
 * so the screen goes on to the next step; 3 the done step is on screen, so it is saved as a
 * picture; 4 one tick of the SMS countdown; 6 a page to open ("url"); 7 a text to show ("telNum",
 * "msg"). (Not unnamed.RegisterHandler, which belongs to another version of the screen.)
 */
public class RegisterHandler extends Handler
{
	final RegisterActivity activity;

	public RegisterHandler(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 1:
			activity.dismissProgressDialog();
			// the request steps (0, 2, 4) do not advance by themselves: the next one shows
			activity.currentStep++;
			activity.proceedCurrentStep();
			break;
		case 3:
			activity.saveScreenshot();
			break;
		case 4:
			activity.updateCountdown();
			break;
		case 6:
			activity.showLinkDialog(msg.getData().getString("url"));
			break;
		case 7:
			activity.showMessageDialog(msg.getData().getString("telNum"), msg.getData().getString("msg"));
			break;
		default:
			break;
		}
	}
}
