/*
 * Builds an alphabetical, sectioned list of phone contacts and draws it as a list where contacts
 * can be selected. refreshIndex regroups the frame's contacts into letter buckets in contactMap,
 * then derives sectionTitles and sectionOffsets, where each section takes one header position
 * followed by its contacts. getCount, getItem, getView and bindSectionTitle map a list position
 * back to a section by binary-searching sectionOffsets: an exact hit is a header, a miss is a
 * contact row. The three fields only agree after buildIndex, so refreshIndex must run before the
 * list reads positions once the contacts change.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.selectmember.ContactsInnerFrame;
import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class ContactsIndexAdapter extends CharDividedFacePreloadBaseAdapter {
  /**
   * Owning frame; supplies the inflater, the contact list, the selection state and the row click
   * listener.
   */
  final ContactsInnerFrame frame;

  /**
   * Section title to its contacts; after buildIndex the keys run A to Z, then "#".
   */
  private LinkedHashMap contactMap = new LinkedHashMap();
  /**
   * Position of each section's header row, ascending and parallel to sectionTitles.
   */
  private int[] sectionOffsets = new int[0];
  private String[] sectionTitles = new String[0];

  public ContactsIndexAdapter(ContactsInnerFrame contactsInnerFrame, Context context, QQAppInterface app, XListView listView, boolean enabled){
    super(context, app, listView, enabled);
    frame = contactsInnerFrame;
  }

  @Override
  public int getCount() {
    int i;
    if (this.sectionOffsets.length == 0) {
      i = 0;
    } else {
      // The total is the last header position plus that section's contacts plus its header;
      // sections A (2 contacts) and B (3) give offsets [0, 3] and a count of 3 + 3 + 1 = 7.
      i = this.sectionOffsets[(this.sectionOffsets.length - 1)] + ((List)this.contactMap.get(this.sectionTitles[(this.sectionTitles.length - 1)])).size() + 1;
    }
    return i;
  }

  protected Object getPreloadItem(int position)
  {
    return null;
  }

  @Override
  public Object getItem(int position) {
    Object item;
    int i = Arrays.binarySearch(sectionOffsets, position);
    if (i >= 0) {
      // Header rows carry no item.
      item = null;
    } else {
      // A miss returns -(insertion point) - 1, and this turns it into the index of the section
      // whose header comes before the position; for offsets [0, 3] and position 4 the search gives
      // -3, i becomes 1, and the item is B's contact at 4 - 3 - 1 = 0.
      i = -1 * (i + 1) - 1;
      item = ((List)this.contactMap.get(this.sectionTitles[i])).get(position - this.sectionOffsets[i] - 1);
    }
    return item;
  }

  @Override
  public long getItemId(int position) {
    return 0L;
  }

  public int getLayoutId() {
    return 2130903355;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    int i = Arrays.binarySearch(sectionOffsets, position);
    // A new row is inflated once and its child views are cached in a holder kept as the view's
    // tag; reused rows take the holder back from the tag.
    if (convertView == null) {
      convertView = frame.inflater.inflate(2130904215, parent, false);
      ContactViewHolder newHolder = new ContactViewHolder(frame);
      convertView.setTag(newHolder);
      newHolder.contentLayout = ((RelativeLayout)convertView.findViewById(2131297387));
      newHolder.subText = ((TextView)convertView.findViewById(2131297386));
      newHolder.checkBox = ((CheckBox)convertView.findViewById(2131298516));
      newHolder.icon = ((ImageView)convertView.findViewById(2131296450));
      newHolder.nameText = ((TextView)convertView.findViewById(2131296476));
    }
    ContactViewHolder holder = (ContactViewHolder)convertView.getTag();
    if (i < 0) {
      int j = -1 * (i + 1) - 1;
      PhoneContact contact = (PhoneContact)((List)this.contactMap.get(this.sectionTitles[j])).get(position - this.sectionOffsets[j] - 1);
      // Headers and contacts share one layout, so each bind sets both parts' visibility; 0 is
      // VISIBLE and 8 is GONE.
      holder.contentLayout.setVisibility(0);
      holder.subText.setVisibility(8);
      // A contact whose uin is "0" is keyed by nation code plus mobile code with face type 11; any
      // other contact uses its uin with type 1.
      if (contact.uin.equals("0")) {
        holder.uin = (contact.nationCode + contact.mobileCode);
        holder.type = 11;
        holder.icon.setImageBitmap(getFaceBitmap(holder.uin, 11, (byte)0));
      } else {
        holder.uin = contact.uin;
        holder.type = 1;
        holder.icon.setImageBitmap(getFaceBitmap(holder.uin, 1, (byte)0));
      }
      holder.nameText.setText(contact.name);
      // Selection is looked up by holder.uin, which may be the phone-based key, while the disabled
      // check below uses contact.uin.
      if (frame.selectActivity.isSelected(holder.uin))
        holder.checkBox.setChecked(true);
      else {
        holder.checkBox.setChecked(false);
      }
      if ((frame.selectActivity.disabledUins != null) && (frame.selectActivity.disabledUins.contains(contact.uin)))
        holder.checkBox.setEnabled(false);
      else
        holder.checkBox.setEnabled(true);
      // The content description carries the selection state only for enabled rows.
      if (holder.checkBox.isEnabled()) {
        if (holder.checkBox.isChecked())
          convertView.setContentDescription(contact.name + "\u5df2\u9009\u4e2d,\u53cc\u51fb\u53d6\u6d88");
        else {
          convertView.setContentDescription(contact.name + "\u672a\u9009\u4e2d,\u53cc\u51fb\u9009\u4e2d");
        }
      } else {
        convertView.setContentDescription(contact.name);
      }
      // The holder keeps the bound contact, and the frame handles clicks on the whole row.
      holder.contact = contact;
      convertView.setOnClickListener(frame);
    } else {
      // For a header, hide the contact part, show the title, and clear any row description left
      // over from an earlier contact bind.
      holder.contentLayout.setVisibility(8);
      holder.subText.setVisibility(0);
      convertView.setContentDescription(null);
      int j = i;
      String title = String.valueOf(this.sectionTitles[j]);
      holder.subText.setText(title);
      // The header's spoken description fills a string resource with the lowercased title.
      holder.subText.setContentDescription(String.format(frame.selectActivity.getString(2131498244), title.toLowerCase()));
    }

    return convertView;
  }

  public boolean isSectionHeader(int position) {
    return Arrays.binarySearch(sectionOffsets, position) >= 0;
  }

  public void refreshIndex() {
    buildIndex();
    super.notifyDataSetChanged();
  }

  /**
   * Sets the title of the section holding the position, whether that is the header itself (exact
   * hit) or a contact row (a miss, converted as in getItem).
   */
  public void bindSectionTitle(View sectionView, int position) {
    int i = Arrays.binarySearch(sectionOffsets, position);
    if (i < 0) {
      i = -1 * (i + 1) - 1;
    }
    ((TextView)sectionView).setText(sectionTitles[i]);
  }

  /**
   * Linear search by title; returns that section's header position, or -1 if no section has the
   * title.
   */
  public int getSectionPosition(String title) {
    int i = -1;
    if (sectionTitles != null) {
      for (int j = 0; j < this.sectionTitles.length; ++j) {
        if (this.sectionTitles[j].equals(title)) {
          i = j;
          break;
        }
      }
    } else {
      i = -1;
    }

    if (i >= 0) {
      return sectionOffsets[i];
    }
    return -1;
  }

  @SuppressLint("DefaultLocale")
  private void buildIndex() {

    this.contactMap.clear();
    List<PhoneContact> contacts = (List<PhoneContact>) frame.contacts;
    if (contacts != null) {
      Iterator<PhoneContact> iterator = contacts.iterator();
      while (iterator.hasNext()) {
        PhoneContact contact = iterator.next();
        String s;
        // Buckets use the first character of pinyinFirst: ASCII letters are uppercased so "a" and
        // "A" share a bucket, and null, empty or non-letter initials go to "#".
        if ((contact.pinyinFirst == null) || (contact.pinyinFirst.length() == 0)) {
          s = "#";
        } else {
          s = contact.pinyinFirst.substring(0, 1);
        }
        char c = s.charAt(0);
        if (('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z')) {
          s = s.toUpperCase();
        } else {
          s = "#";
        }
        if (contactMap.get(s) == null) {
          contactMap.put(s, new ArrayList<PhoneContact>());
        }
        ((List<PhoneContact>) contactMap.get(s)).add(contact);
      }
      // Re-insert the groups in alphabetical order, with "#" last
      LinkedHashMap oldMap = contactMap;
      contactMap = new LinkedHashMap();
      for (char start = 'A'; start <= 'Z'; ++start) {
        if (oldMap.get(String.valueOf(start)) != null) {
          contactMap.put(String.valueOf(start), (List<PhoneContact>)oldMap.get(String.valueOf(start)));
        }
      }
      if (oldMap.get("#") != null) {
        contactMap.put("#", (List<PhoneContact>) oldMap.get("#"));
      }
      oldMap.clear();

      // The arrays are sized to the number of non-empty buckets, so only letters that actually
      // occur get a section.
      sectionOffsets = new int[contactMap.keySet().size()];
      sectionTitles = new String[sectionOffsets.length];
      Iterator keyIterator = contactMap.keySet().iterator();
      int nextOffset = sectionOffsets.length;
      // With no sections the arrays stay empty and getCount returns 0.
      if (nextOffset == 0) {
        return;
      } else {
        sectionOffsets[0] = 0;
        for (int i = 1; i < sectionOffsets.length; ++ i) {
          // Each offset is the previous offset plus one header row plus the previous section's
          // size; keyIterator runs one key behind i, so at i it yields section i - 1. Sizes 2, 3,
          // 1 give offsets 0, 3, 7.
          sectionOffsets[i] = (sectionOffsets[i] + sectionOffsets[(i - 1)] + 1 + ((List)contactMap.get(keyIterator.next())).size());
        }
        int j = 0;
        // Titles are filled in the same key order the offsets used, which keeps the two arrays
        // parallel.
        Iterator titleIterator = contactMap.keySet().iterator();
        while (titleIterator.hasNext()) {
          sectionTitles[j] = ((String) titleIterator.next());
          ++j;
        }
      }
    }
  }

}
