package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.ListView;

public class ContactsHandler extends Handler {
	
	final Contacts activity;
    public ContactsHandler(Contacts activity){this.activity=activity;}
    public void handleMessage(Message msg) {
        // 1 and 2 end the pull-refresh of the grouped and the flat friend list.
        switch (msg.what) {
            case 1:
                activity.buddyListView.finishRefresh();
                break;
            case 2:
                activity.allBuddyListView.finishRefresh();
                break;
            // 3 shows the no-network toast and ends the refresh of the ListView passed as
            // msg.obj, if any.
            case 3:
                QQToast.makeText(activity.getActivity(), 1, com.tencent.mobileqq.R.string.network_unavailable_retry, 0).showWithOffset(activity.titleBarOffset);
                if (msg.obj instanceof ListView) {
                    ((ListView) msg.obj).finishRefresh();
                }
                break;
            // 4 refreshes only while the frame is resumed, while 9527 always refreshes. Unknown codes
            // go to Handler.
            case 4:
                if (activity.isResume()) {
                    activity.scheduleRefresh(true);
                }
                break;
            case 9527:
                activity.scheduleRefresh(true);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
