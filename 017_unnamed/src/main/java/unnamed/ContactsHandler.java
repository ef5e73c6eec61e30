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
        // 1 and 2 end the pull-refresh of the friend list and group list.
        switch (msg.what) {
            case 1:
                activity.friendListView.finishRefresh();
                break;
            case 2:
                activity.groupListView.finishRefresh();
                break;
            // 3 shows the upload success toast and ends the refresh of the ListView passed as
            // msg.obj, if any.
            case 3:
                QQToast.makeText(activity.getHostActivity(), 1, R.string.upload_successful, 0).showWithOffset(activity.titleBarHeight);
                if (msg.obj instanceof ListView) {
                    ((ListView) msg.obj).finishRefresh();
                }
                break;
            // 4 refreshes only when needRefresh is set, while 9527 always refreshes. Unknown codes
            // go to Handler.
            case 4:
                if (activity.needRefresh) {
                    activity.refresh(true);
                }
                break;
            case 9527:
                activity.refresh(true);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
