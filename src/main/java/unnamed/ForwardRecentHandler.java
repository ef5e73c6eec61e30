package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.activity.ForwardRecentActivity;

/**
 * The forward screen's handler on the main thread. Its work comes as posted runnables; no code
 * sends it a message of its own, so messages are left to Handler.
 */
public class ForwardRecentHandler extends Handler
{
	final ForwardRecentActivity activity;

	public ForwardRecentHandler(ForwardRecentActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
	}
}
