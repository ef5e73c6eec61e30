/*
 * Filters the ContactListView's grouped contacts against the search text and shows the hits as
 * rows built by the list view. applyFilter scores each contact with computeMatchFlags, orders hits
 * as full matches, then prefix matches, then substring matches, and keeps a parallel list saying
 * whether each hit was on the phone number. When the new text extends the previous one, only the
 * previous hits are searched again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.activity.phone.ContactListView;
import com.tencent.mobileqq.data.PhoneContact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 联系人搜索的适配器
public class ContactSearchAdapter extends BaseAdapter
{
    private static final byte FLAG_TWELVE = 12;
    private static final byte FLAG_EIGHT = 8;
    private static final byte FLAG_FOUR = 4;
    private static final byte MATCH_FULL = 3;
    private static final byte MATCH_PREFIX = 2;
    private static final byte MATCH_NAME = 1;
    private static final byte MATCH_NONE = 0;
    final ContactListView listView;
    private ArrayList<PhoneContact> filteredContacts;
    /**
     * Same length and order as filteredContacts; each entry is 8 for a phone-number hit or 4 for a
     * name or pinyin hit.
     */
    private ArrayList<Byte> matchFlags;
    private String filterText = "";

    ContactSearchAdapter(ContactListView contactListView)
    {
        this.listView = contactListView;
    }

    public int getCount()
    {
        if (this.filteredContacts != null)
            return this.filteredContacts.size();
        return 0;
    }

    public Object getItem(int index)
    {
        return null;
    }

    public long getItemId(int index)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = this.listView.createItemView();
        // filteredContacts is still null before the first filter, but getCount is then 0, so no
        // row is requested.
        PhoneContact phoneContact = (PhoneContact)this.filteredContacts.get(position);
        byte b = ((Byte)this.matchFlags.get(position)).byteValue();
        boolean match = b == 8;
        this.listView.bindItemView(convertView, phoneContact, match);
        return convertView;
    }

    // 执行 过滤
    public void applyFilter(String filter)
    {
        int mMatchFlags = 0;
        int k = 0;
        if (this.filteredContacts == null)
            this.filteredContacts = collectAllContacts();
        ArrayList<PhoneContact> searchBase;
        // Extending the text can only drop contacts, since a field containing "abc" also contains
        // "ab", so the previous hits are enough; the first call compares against "" and so starts
        // from the full list set just above.
        if (filter.startsWith(this.filterText))
            searchBase = this.filteredContacts;
        else
            searchBase = collectAllContacts();
        this.filterText = filter;
        ArrayList<PhoneContact> filterContacts = new ArrayList<>(8);
        ArrayList<Byte> flags = new ArrayList<>(8);
        Iterator<PhoneContact> iterator = searchBase.iterator();
        while (iterator.hasNext())
        {
            PhoneContact potentialMatch = iterator.next();
            int flag = this.computeMatchFlags(potentialMatch, filter);
            // k counts full matches and mMatchFlags prefix matches; inserting at the end of each
            // block keeps scan order inside a tier. E.g. A substring, B full, C prefix, D full
            // gives [B, D, C, A].
            if ((flag & 0x3) == 3)
            {
                filterContacts.add(k, potentialMatch);
                // Masking with 0xC keeps only the number-or-name bit, 8 or 4.
                flags.add(k, Byte.valueOf((byte)(flag & 0xC)));
                k++;
            } else if ((flag & 0x2) == 2)
            {
                filterContacts.add(k + mMatchFlags, potentialMatch);
                flags.add(k + mMatchFlags, Byte.valueOf((byte)(flag & 0xC)));
                mMatchFlags++;
            } else if ((flag & 0x1) == 1)
            {
                filterContacts.add(potentialMatch);
                flags.add(Byte.valueOf((byte)(flag & 0xC)));
            }
        }
        this.filteredContacts = filterContacts;
        this.matchFlags = flags;
        notifyDataSetChanged();
    }

    // 8: 号码匹配, 4: 姓名/拼音匹配; 低两位: 3 完全, 2 前缀, 1 包含
    private int computeMatchFlags(PhoneContact phoneContact, String paramString)
    {
        String lowerFilter = paramString.toLowerCase();
        // Only the filter and the name are lowercased; mobileNo and the pinyin fields are compared
        // as stored.
        paramString = phoneContact.name.toLowerCase();
        if (phoneContact.mobileNo.equals(lowerFilter))
            return 11;
        if ((phoneContact.pinyinAll.equals(lowerFilter)) || (phoneContact.pinyinInitial.equals(lowerFilter)) || (paramString.equals(lowerFilter)))
            return 7;
        if (phoneContact.mobileNo.indexOf(lowerFilter) == 0)
            return 10;
        if ((phoneContact.pinyinAll.indexOf(lowerFilter) == 0) || (phoneContact.pinyinInitial.indexOf(lowerFilter) == 0) || (paramString.indexOf(lowerFilter) == 0))
            return 6;
        if (phoneContact.mobileNo.contains(lowerFilter))
            return 9;
        if ((phoneContact.pinyinAll.contains(lowerFilter)) || (phoneContact.pinyinInitial.contains(lowerFilter)) || (paramString.contains(lowerFilter)))
            return 5;
        return 0;
    }

    /**
     * Copies every group's contacts, in group order, into a fresh list, so filtering never alters
     * the groups themselves.
     */
    private ArrayList<PhoneContact> collectAllContacts()
    {
        Iterator<List<PhoneContact>> groupIterator = ((List<List<PhoneContact>>) (List) this.listView.contactGroups).iterator();
        ArrayList<PhoneContact> tmpContacts = new ArrayList<>();
        while (groupIterator.hasNext())
        {
            List<PhoneContact> phoneContacts = groupIterator.next();
            tmpContacts.addAll(phoneContacts);
        }
        return tmpContacts;
    }
}
