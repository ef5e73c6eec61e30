/*
 * Reacts to contact-binding callbacks for a ContactListView, deciding when its loading indicator
 * stops and what follows a bind-state query. A failed upload or a missing network stops loading,
 * and a contact-list query result always does. A successful bind-state query enables the action
 * button and, for state 4, either starts an upload thread or stops loading and posts message 1 to
 * the view's handler with no delay.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.phone.ContactListView;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.mobileqq.utils.NetworkUtil;

public class ContactListBindObserver extends ContactBindObserver
{
    final ContactListView listView;

    public ContactListBindObserver(ContactListView contactListView, ContactListViewAccess access)
    {
        this(contactListView);
    }

    private ContactListBindObserver(ContactListView contactListView)
    {
        this.listView = contactListView;
    }

    protected void onUploadContact(boolean isSuccess)
    {
        // With success and a network, loading keeps going until a later callback stops it.
        if (!isSuccess || !NetworkUtil.isNetSupport(listView.getContext()))
            listView.stopLoading();
    }

    protected void onQueryContactList(boolean isSuccess, boolean changed)
    {
        listView.stopLoading();
    }

    protected void onQueryBindState(boolean isSuccess, boolean changed)
    {
        int bindState = this.listView.contactManager.getBindState();
        if (!isSuccess)
        {
            listView.stopLoading();
            if ((bindState == 0) || (bindState == 4))
            {
                // The 3000 ms delayed tip appears only when the list has no rows.
                if (this.listView.itemCount == 0)
                    listView.showTipDelayed(R.string.qlink_send_file, 3000L);
            }
        }
        else
        {
            listView.actionButton.setEnabled(true);
            if (bindState == 4)
            {
                if (this.listView.contactManager.needUploadContacts())
                {
                    new ContactUploadThread(this, "upload_phone_contact").start();
                }
                else
                {
                    listView.stopLoading();
                    listView.handler.sendEmptyMessageDelayed(1, 0L);
                }
                return;
            }
        }
    }
}
