package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.activity.QQFullWndBrowserActivity;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;

/**
 * The full-window browser's lock handler: message 1, sent a moment after the page stopped
 * without back being pressed, asks for the wallet's pattern lock and closes the page when the
 * app has gone to the background meanwhile.
 */
public class UnlockHandler extends Handler
{
	final QQFullWndBrowserActivity activity;

	public UnlockHandler(QQFullWndBrowserActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 1 && QQFullWndBrowserActivity.getHasPatterlock(this.activity)
				&& !GesturePWDUtils.isAppOnForeground(this.activity)) {
			this.activity.sendBroadcast(new Intent("action.qwallet.show_patterlock"));
			this.activity.finish();
		}
	}
}
