/*
 * Waits for the result of setting a remark on one contact and reports it. The contact field must
 * be set before the callback arrives, since it is read without a null check. On a matching uin the
 * observer unregisters itself, so it handles at most one result, then cancels the progress display
 * and shows a success or failure toast.
 */
package unnamed;

import com.tencent.mobileqq.activity.phone.ContactListView;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.PhoneContact;

public class ContactRemarkObserver extends FriendListObserver
{
    final ContactListView listView;
    public PhoneContact contact;

    public ContactRemarkObserver(ContactListView paramContactListView, ContactListViewAccess paramAccess)
    {
        this(paramContactListView);
    }

    private ContactRemarkObserver(ContactListView paramContactListView)
    {
        this.listView = paramContactListView;
    }

    protected void onSetComment(boolean paramBoolean, String paramString1, String paramString2, byte paramByte)
    {
        if (this.contact.uin.equals(paramString1))
        {

            listView.app.removeObserver(this);
            listView.cancelProgress();
            ContactListView localContactListView = this.listView;
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder = localStringBuilder.append("修改备注");
            String str;
            if (paramBoolean)
                str = "成功";
            else
                str = "失败，请稍后重试。";
            localContactListView.showToast(localStringBuilder.append(str).toString());
            if (paramBoolean)
            {
                // Success also stores the new remark on the contact object and refreshes search
                // results if the dialog is showing.
                this.contact.remark = paramString2;
                if ((this.listView.searchDialog != null) && (this.listView.searchDialog.isShowing()))
                    this.listView.searchDialog.adapter.notifyDataSetChanged();
            }
        }
    }
}
