/*
 * Handler for the troop list. Message 1 calls stopRefresh on the list. Message 2 calls stopRefresh
 * and shows a toast at the activity's toast offset. Any other code goes to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.contact.TroopListActivity;
import com.tencent.mobileqq.widget.QQToast;

public class TroopListHandler extends Handler {
	final TroopListActivity activity;

	public TroopListHandler(TroopListActivity _activity) {
		activity = _activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			super.handleMessage(msg);
			break;
		case 1:
			activity.listView.stopRefresh();
			break;
		case  2:
			activity.listView.stopRefresh();
			QQToast.makeText(activity, 1, 2131494235, 0).showAtOffset(activity.toastOffset);
		}
	}
}
