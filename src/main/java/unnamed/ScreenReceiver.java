package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.activity.QQFullWndBrowserActivity;

/**
 * The full-window browser's receiver: the screen going off with the wallet's pattern lock on asks
 * for the lock, and the page closes; the lock closing (action.qwallet.patterlock.close) and the
 * app's close broadcast (cn.abel.action.broadcast) close the page too.
 */
public class ScreenReceiver extends BroadcastReceiver
{
	final QQFullWndBrowserActivity activity;

	public ScreenReceiver(QQFullWndBrowserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// left on purpose: the page's stop asks for no second lock
			QQFullWndBrowserActivity.setBackPressed(this.activity, true);
			this.activity.sendBroadcast(new Intent("action.qwallet.show_patterlock"));
			this.activity.finish();
		} else if ("action.qwallet.patterlock.close".equals(action) || "cn.abel.action.broadcast".equals(action)) {
			QQFullWndBrowserActivity.setBackPressed(this.activity, true);
			this.activity.finish();
		}
	}
}
