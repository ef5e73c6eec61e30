/*
 * Runs list view work posted as numbered messages: 1 shows the list, 2 rebuilds it and refreshes
 * the adapter, and 3 does the same and also ends loading with a toast when the network is
 * unavailable.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.phone.ContactListView;
import com.tencent.mobileqq.utils.NetworkUtil;

import java.lang.ref.WeakReference;

public class ContactListHandler extends Handler {

    /**
     * Held weakly so queued messages do not keep the view reachable; once it is collected,
     * messages are dropped.
     */
    private WeakReference<ContactListView> viewRef;

    public ContactListHandler(ContactListView paramContactListView)
    {
        this.viewRef = new WeakReference<>(paramContactListView);
    }

    public void handleMessage(Message paramMessage)
    {
        ContactListView concatListView = viewRef.get();
        if (concatListView == null)
            return;
        switch (paramMessage.what)
        {
            default:
                // Any what value other than 1, 2 or 3 throws.
                throw new RuntimeException("Unknown message: " + paramMessage.what);
            case 1:
                concatListView.showContactList();
                break;
            case 2:
                concatListView.buildContactList();
                concatListView.listAdapter.notifyDataSetChanged();
                break;
            case 3:
                concatListView.buildContactList();
                concatListView.listAdapter.notifyDataSetChanged();
                if (!NetworkUtil.isNetSupport(concatListView.getContext())) {
                    concatListView.stopLoading();
                    concatListView.showToast("网络不可用，请稍候重试.");
                }
                break;
        }
    }
}
