/*
 * Handler for the discussion list. Message 1 calls stopRefresh on the list. Message 2 calls
 * stopRefresh and also shows a toast at the activity's toast offset. Any other code goes to the
 * base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.contact.DiscussionListActivity;
import com.tencent.mobileqq.widget.QQToast;

public class DiscussionListHandler extends Handler {
	final DiscussionListActivity activity;

	public DiscussionListHandler(DiscussionListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.listView.stopRefresh();
				break;
			case 2:
				activity.listView.stopRefresh();
				QQToast.makeText(activity, 1, 2131494235, 0).showAtOffset(activity.toastOffset);
			default:
				super.handleMessage(msg);
		}
	}
}
