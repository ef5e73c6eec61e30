/*
 * Waits for the result of setting a remark on one phone contact and reports it in the
 * ContactListView. Callbacks for other uins are ignored; on a match the observer unregisters
 * itself, ends the progress display, shows a success or failure toast and, on success, stores the
 * new remark on the contact and refreshes the open search dialog.
 */
package unnamed;

import com.tencent.mobileqq.activity.phone.ContactListView;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.PhoneContact;

public class ContactRemarkObserver extends FriendListObserver
{
    final ContactListView listView;
    /**
     * Must be assigned before a set-comment callback arrives, since onSetComment reads
     * contact.uin.
     */
    public PhoneContact contact;

    public ContactRemarkObserver(ContactListView contactListView, ContactListViewAccess access)
    {
        this(contactListView);
    }

    private ContactRemarkObserver(ContactListView contactListView)
    {
        this.listView = contactListView;
    }

    protected void onSetComment(boolean isSuccess, String friendUin, String comment, byte type)
    {
        if (this.contact.uin.equals(friendUin))
        {

            listView.app.removeObserver(this);
            listView.cancelProgress();
            ContactListView targetView = this.listView;
            StringBuilder toastText = new StringBuilder();
            toastText = toastText.append("修改备注");
            String result;
            if (isSuccess)
                result = "成功";
            else
                result = "失败，请稍后重试。";
            targetView.showToast(toastText.append(result).toString());
            if (isSuccess)
            {
                this.contact.remark = comment;
                // Only a dialog that is still showing is refreshed, so its rows show the new
                // remark.
                if ((this.listView.searchDialog != null) && (this.listView.searchDialog.isShowing()))
                    this.listView.searchDialog.adapter.notifyDataSetChanged();
            }
        }
    }
}
