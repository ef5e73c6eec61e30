/*
 * Feeds the contact list's pinned-divider list view from the list view's contactItems, where a
 * null entry marks a letter header and any other entry is a PhoneContact row. Header rows are
 * inflated from a layout and labelled with the pinyinFirst of a neighbouring contact. Contact rows
 * are created and filled by the list view's own createItemView and bindItemView. The row count
 * comes from listView.itemCount, so that value must match the number of slots in contactItems.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.activity.phone.ContactListView;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.widget.PinnedDividerListView;

// 联系人列表的适配器
public class ContactListAdapter extends PinnedDividerListView.DividerAdapter
{
    final ContactListView listView;

    public ContactListAdapter(ContactListView paramContactListView, ContactListViewAccess paramAccess)
    {
        this(paramContactListView);
    }

    private ContactListAdapter(ContactListView paramContactListView)
    {
        this.listView = paramContactListView;
    }

    /**
     * Type 1 is a header (a null slot) and type 0 a contact; getView, isHeaderPosition and the
     * count of two view types all rely on this split.
     */
    public int getItemViewType(int position)
    {
        if (listView.contactItems.get(position) == null)
            return 1;
        else
            return 0;
    }

    public int getViewTypeCount()
    {
        return 2;
    }

    public int getCount()
    {
        return listView.itemCount;
    }

    public Object getItem(int paramInt)
    {
        return null;
    }

    public long getItemId(int paramInt)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (getItemViewType(position) == 1)
        {
            if (convertView == null)
                convertView = LayoutInflater.from(this.listView.getContext()).inflate(getHeaderLayoutId(), null);
            bindHeaderView(convertView, position);
        }
        else
        {
            if (convertView == null)
                convertView = this.listView.createItemView();
            PhoneContact phoneContact = (PhoneContact)this.listView.contactItems.get(position);
            // The third argument is false for this list, while the search adapter passes true when
            // the hit was on the phone number.
            this.listView.bindItemView(convertView, phoneContact, false);
        }
        return convertView;
    }

    public int getHeaderLayoutId()
    {
        return R.layout.layout_cloud_card_record_item;
    }

    public boolean isHeaderPosition(int position)
    {
        if (getItemViewType(position) == 1)
            return true;
        return false;
    }

    /**
     * For a header slot the entry is null, so the label comes from the next slot; e.g. a header at
     * 5 followed by a contact with pinyinFirst "Z" at 6 shows "Z". A header therefore needs a
     * contact directly after it, while a contact position uses the contact's own letter.
     */
    public void bindHeaderView(View view, int position)
    {
        PhoneContact phoneContact = (PhoneContact)this.listView.contactItems.get(position);
        if (phoneContact == null)
            phoneContact = (PhoneContact)this.listView.contactItems.get(position + 1);
        ((TextView)view).setText(phoneContact.pinyinFirst);
    }
}
