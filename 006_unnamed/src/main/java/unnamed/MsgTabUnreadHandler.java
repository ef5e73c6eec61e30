/*
 * Turns unread-count updates into an empty message with code 12 on the activity's uiHandler, so
 * the work runs on that handler's thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.MainActivity;
import com.tencent.mobileqq.app.MsgTabUnreadListener;

public class MsgTabUnreadHandler implements MsgTabUnreadListener {
	final MainActivity activity;

	public MsgTabUnreadHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onUnreadUpdated() {
    	this.activity.uiHandler.sendEmptyMessage(12);
    }
}
