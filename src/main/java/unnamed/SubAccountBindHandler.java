package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.SubAccountBindActivity;

import mqq.os.MqqHandler;

/**
 * The handler SubAccountBindActivity registers under its class: other parts of the sub-account
 * flow finish it (SUBACCOUNTBINDACTIVITY_FINISH), close its waiting dialog
 * (SUBACCOUNTBINDACTIVITY_CLOSE_DIALOG) or stop its observers (SUBACCOUNTBINDACTIVITY_CLOSE_ALL_OBSERVER).
 */
public class SubAccountBindHandler extends MqqHandler
{
	final SubAccountBindActivity activity;

	public SubAccountBindHandler(SubAccountBindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case SubAccountBindActivity.SUBACCOUNTBINDACTIVITY_FINISH:
			if (!this.activity.isFinishing())
			{
				this.activity.finish();
			}
			break;
		case SubAccountBindActivity.SUBACCOUNTBINDACTIVITY_CLOSE_DIALOG:
			this.activity.dismissProgressDialog();
			break;
		case SubAccountBindActivity.SUBACCOUNTBINDACTIVITY_CLOSE_ALL_OBSERVER:
			this.activity.removeObservers();
			break;
		default:
			break;
		}
	}
}
