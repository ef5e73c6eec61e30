/*
 * Groups the activity's troop members into titled sections and presents them as one flat list for
 * an adapter view, where each section takes one header row followed by its member rows.
 * buildSections reads memberList, the owner and admin lists and the current account from the
 * activity. It fills sectionMembers, then derives the parallel sectionTitles and sectionOffsets
 * arrays. getCount, getItem, getView, isSectionHeader and bindSectionHeader turn a flat position
 * back into a header or a member by binary search over sectionOffsets. notifyDataSetChanged
 * rebuilds the sections first, so the position math always matches the current member list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class MemberListAdapter extends CharDividedFacePreloadBaseAdapter
{
  final TroopMemberListActivity activity;
  /**
   * Maps each section title to its members. After buildSections its iteration order is the display
   * order, and every list holds at least one member because a list is created only when a member
   * is added.
   */
  private LinkedHashMap<String, List<TroopMemberItem>> sectionMembers = new LinkedHashMap<>();
  /**
   * Flat position of each section's header, strictly increasing, so Arrays.binarySearch tells
   * headers (found) from members (not found).
   */
  public int[] sectionOffsets = new int[0];
  /**
   * Same order and length as sectionOffsets: sectionTitles[i] is the title of the section whose
   * header sits at sectionOffsets[i].
   */
  private String[] sectionTitles = new String[0];
  private String otherSectionTitle;

  public MemberListAdapter(TroopMemberListActivity activity)
  {
    super(activity, TroopMemberListActivity._access$800(activity), activity.app);
    this.activity = activity;
    // Must be set before buildSections runs, because owner and admin entries are grouped under
    // this title.
    this.otherSectionTitle = activity.getString(2131493443);
    buildSections();
  }

  @Override
  public int getCount()
  {
    int count;
    if (this.sectionOffsets.length == 0)
    {
      count = 0;
    }
    else
    {
      // With section sizes 2 and 3 the offsets are {0, 3}, so the count is 3 + 3 + 1 = 7:
      // positions 0 and 3 are headers, 1–2 and 4–6 are members.
      int lastOffset = this.sectionOffsets[this.sectionOffsets.length - 1];
      count = this.sectionMembers.get(this.sectionTitles[this.sectionTitles.length - 1]).size() + lastOffset + 1;
    }
    return count;
  }

  @Override
  public Object getItem(int position)
  {
    // A non-negative result means the position is a header, and headers have no item, so null is
    // returned.
    int binarySearch = Arrays.binarySearch(this.sectionOffsets, position);
    TroopMemberItem item;
    if (binarySearch >= 0)
    {
      item = null;
    }
    else
    {
      // The insertion point minus one is the section that holds the position. With offsets {0, 3},
      // position 5 gives binarySearch -3, insertion point 2, section 1, and index 5 - 3 - 1 = 1
      // within that section.
      int section = -(binarySearch + 1) - 1;
      item = this.sectionMembers.get(this.sectionTitles[section]).get(position - this.sectionOffsets[section] - 1);
    }
    return item;
  }

  @Override
  public long getItemId(int position)
  {
    // Every row reports id 0.
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    MemberViewHolder holder;
    if (convertView == null)
    {
      holder = null;
    }
    else
    {
      // Recycled views carry their MemberViewHolder as the tag; it records whether the view was
      // inflated as a header or as a member row.
      holder = (MemberViewHolder) convertView.getTag();
    }
    int binarySearch = Arrays.binarySearch(this.sectionOffsets, position);
    // inflate a new view when there is none or it is of the other kind (header or member)
    if (holder == null || binarySearch < 0 && holder.isHeader || binarySearch >= 0 && !holder.isHeader)
    {
      // The member layout is used when the position is not a header offset, and the header layout
      // otherwise.
      convertView = this.activity.getLayoutInflater().inflate(binarySearch < 0 ? 2130903688 : 2130903330, parent, false);
      holder = new MemberViewHolder(this.activity, null);
      convertView.setTag(holder);
      if (binarySearch < 0)
      {
        holder.isHeader = false;
        holder.faceView = (ImageView) convertView.findViewById(2131297075);
        holder.nameView = (TextView) convertView.findViewById(2131296936);
        holder.flagView = (ImageView) convertView.findViewById(2131298488);
        holder.tagView = (TextView) convertView.findViewById(2131298489);
        holder.actionButton = (TextView) convertView.findViewById(2131298490);
      }
      else
      {
        holder.isHeader = true;
        holder.sectionTitleView = (TextView) convertView.findViewById(2131297401);
      }
    }
    // Cleared first so a header row never keeps the uin of a member the view showed before.
    holder.uin = null;
    if (binarySearch < 0)
    {
      int section = -(binarySearch + 1) - 1;
      TroopMemberItem item = this.sectionMembers.get(this.sectionTitles[section]).get(position - this.sectionOffsets[section] - 1);
      holder.faceView.setImageBitmap(getFaceBitmap(item.uin, item.faceType));
      holder.nameView.setText(item.displayName);
      holder.uin = item.uin;
      // 0 and 8 are View.VISIBLE and View.GONE, so the flag is shown only when the activity's role
      // is 1.
      holder.flagView.setVisibility(this.activity.role == 1 ? 0 : 8);
      holder.tagView.setText("");
      if (item.uin.equals(this.activity.ownerUin))
      {
        holder.tagView.setText(this.activity.getString(2131493776));
        holder.actionButton.setVisibility(8);
      }
      if (this.activity.isEditMode)
      {
        // In edit mode the button appears for anyone other than the owner when the current account
        // is the owner, when no owner is known, or when the member is not an admin. Otherwise it
        // is stopped and hidden.
        if (!item.uin.equals(this.activity.ownerUin) && (TroopMemberListActivity._access$900(this.activity).getAccount().equals(this.activity.ownerUin) || this.activity.ownerUin == null
            || !this.activity.adminList.contains(item.uin)))
        {
          holder.actionButton.setVisibility(0);
        }
        else
        {
          holder.actionButton.clearAnimation();
          holder.actionButton.setVisibility(8);
        }
      }
      else
      {
        holder.actionButton.setVisibility(8);
      }
      holder.actionButton.setTag(item.uin);
      // A new listener bound to this row's item is attached on every bind, so a recycled button
      // never acts on a previous member.
      holder.actionButton.setOnClickListener(new MemberClickListener(this, item));
    }
    else
    {
      // For a header position binarySearch returns the section index itself.
      holder.sectionTitleView.setText(String.valueOf(this.sectionTitles[binarySearch]));
    }
    return convertView;
  }

  private void buildSections()
  {
    // Starts at 1 because offset 0 is fixed and each later offset builds on the one before it.
    int i = 1;
    int titleIndex = 0;
    this.sectionMembers.clear();
    for (TroopMemberItem item : (List<TroopMemberItem>) (List) this.activity.memberList)
    {
      // the current account is only recorded, not listed, unless it should be shown
      if (item.uin.equals(TroopMemberListActivity._access$1100(this.activity).getAccount()) && !this.activity.showSelf)
      {
        this.activity.selfNick = item.displayName;
        this.activity.role = item.role;
        continue;
      }
      String title;
      // The owner and admins go to the shared section; everyone else is grouped by the first
      // character of sortName, or "#" when it is null or empty.
      if (!item.uin.equals(this.activity.ownerUin) && !this.activity.adminList.contains(item.uin))
      {
        if (item.sortName != null && item.sortName.length() != 0)
        {
          title = String.valueOf(item.sortName.charAt(0));
        }
        else
        {
          title = "#";
        }
      }
      else
      {
        title = this.otherSectionTitle;
      }
      // One-character titles are normalized: non-letters become "#" and letters are upper-cased.
      // Any non-Latin letter is kept as its own key, and the ordering step below places it after Z.
      if (title.length() == 1 && !Character.isLetter(title.charAt(0)))
      {
        title = "#";
      }
      else if (title.length() == 1 && Character.isLetter(title.charAt(0)))
      {
        title = String.valueOf(Character.toUpperCase(title.charAt(0)));
      }
      // Lists are created lazily, so a title exists only if at least one member was added under
      // it.
      if (this.sectionMembers.get(title) == null)
      {
        this.sectionMembers.put(title, new ArrayList<>());
      }
      this.sectionMembers.get(title).add(item);
    }
    // keep the current account and the owner at the top of the owner and admin section, the rest by name
    List<TroopMemberItem> list = this.sectionMembers.get(this.otherSectionTitle);
    // This section, when present, is never empty, so the get(0) calls below are in range.
    if (list != null)
    {
      // Swaps the current account into index 0, so the item there moves to where the account was.
      for (int j = 0; j < list.size(); j++)
      {
        if (list.get(j).uin.equals(TroopMemberListActivity._access$1200(this.activity).getAccount()))
        {
          TroopMemberItem first = list.get(0);
          list.set(0, list.get(j));
          list.set(j, first);
          break;
        }
      }
      // Finds the owner and swaps it to index 1 when index 0 holds the current account, or to
      // index 0 otherwise. If the owner is the current account it is already at 0 and nothing
      // moves.
      int j = 0;
      while (j < list.size())
      {
        if (!list.get(j).uin.equals(this.activity.ownerUin))
        {
          j++;
          continue;
        }
        if (j != 0)
        {
          int target;
          if (list.get(0).uin.equals(TroopMemberListActivity._access$1300(this.activity).getAccount()))
          {
            target = 1;
          }
          else
          {
            target = 0;
          }
          TroopMemberItem replaced = list.get(target);
          list.set(target, list.get(j));
          list.set(j, replaced);
        }
        break;
      }
      int start = 0;
      // Skips the pinned entries: the current account at index 0, then the owner, when present.
      if (list.get(0).uin.equals(TroopMemberListActivity._access$1300(this.activity).getAccount()))
      {
        start = 1;
      }
      // The size check covers a section that holds only the current account.
      if (start < list.size() && list.get(start).uin.equals(this.activity.ownerUin))
      {
        start++;
      }
      // Bubble sort by sortName, ignoring case, over the unpinned tail. A null sortName sorts as
      // empty.
      for (int end = list.size() - 1; end > start; end--)
      {
        for (int k = start; k < end; k++)
        {
          if (sortKey(list.get(k)).compareToIgnoreCase(sortKey(list.get(k + 1))) > 0)
          {
            TroopMemberItem swapped = list.get(k);
            list.set(k, list.get(k + 1));
            list.set(k + 1, swapped);
          }
        }
      }
    }
    for (String title : this.sectionMembers.keySet())
    {
      if (!title.equals(this.otherSectionTitle))
      {
        // Every section except the owner and admin one is sorted by MemberNameComparator.
        Collections.sort(this.sectionMembers.get(title), new MemberNameComparator(this.activity, null));
      }
    }
    // order the sections: owner and admins, then A to Z, then other letters, then "#"
    LinkedHashMap<String, List<TroopMemberItem>> oldSections = this.sectionMembers;
    // The map is rebuilt in display order, because LinkedHashMap iterates in insertion order.
    this.sectionMembers = new LinkedHashMap<>();
    if (oldSections.get(this.otherSectionTitle) != null)
    {
      this.sectionMembers.put(this.otherSectionTitle, oldSections.get(this.otherSectionTitle));
    }
    for (char letter = 'A'; letter <= 'Z'; letter++)
    {
      if (oldSections.get(String.valueOf(letter)) != null)
      {
        this.sectionMembers.put(String.valueOf(letter), oldSections.get(String.valueOf(letter)));
      }
    }
    // Titles that are neither the shared title, A to Z, nor "#" keep the order in which their
    // first member appeared in memberList.
    for (String title : oldSections.keySet())
    {
      if (!this.sectionMembers.containsKey(title) && !title.equals("#"))
      {
        this.sectionMembers.put(title, oldSections.get(title));
      }
    }
    if (oldSections.get("#") != null)
    {
      this.sectionMembers.put("#", oldSections.get("#"));
    }
    // Only the old map is emptied. The member lists were moved into the new map by reference and
    // stay intact.
    oldSections.clear();
    this.sectionOffsets = new int[this.sectionMembers.keySet().size()];
    this.sectionTitles = new String[this.sectionOffsets.length];
    Iterator<String> iterator = this.sectionMembers.keySet().iterator();
    if (this.sectionOffsets.length != 0)
    {
      this.sectionOffsets[0] = 0;
      // each section takes one position for its header followed by its members
      for (; i < this.sectionOffsets.length; i++)
      {
        int current = this.sectionOffsets[i];
        int previous = this.sectionOffsets[i - 1];
        // current is always 0 in a fresh array. For sizes 2, 3 and 1 the offsets become 0, 0+2+1 =
        // 3, and 3+3+1 = 7. iterator.next() yields the previous section's title, because the
        // iterator lags one behind i.
        this.sectionOffsets[i] = this.sectionMembers.get(iterator.next()).size() + previous + 1 + current;
      }
      // Fills the titles in the same key order as the offsets, keeping the two arrays aligned.
      Iterator<String> titleIterator = this.sectionMembers.keySet().iterator();
      while (titleIterator.hasNext())
      {
        this.sectionTitles[titleIndex] = titleIterator.next();
        titleIndex++;
      }
    }
  }

  private static String sortKey(TroopMemberItem item)
  {
    // Lets the bubble sort above compare members whose sortName is null.
    return item.sortName == null ? "" : item.sortName;
  }

  /**
   * Linear search for the title. Returns its header position, for example for jumping to a
   * section, or -1 when no section has that title.
   */
  public int getPositionForTitle(String title)
  {
    if (this.sectionTitles != null)
    {
      int i = 0;
      while (i < this.sectionTitles.length && !this.sectionTitles[i].equals(title))
      {
        i++;
      }
      if (i >= this.sectionTitles.length)
      {
        i = -1;
      }
      return i >= 0 ? this.sectionOffsets[i] : -1;
    }
    return -1;
  }

  public int getLayoutResId()
  {
    return 2130903330;
  }

  public boolean isSectionHeader(int position)
  {
    return Arrays.binarySearch(this.sectionOffsets, position) >= 0;
  }

  public void bindSectionHeader(View view, int position)
  {
    int binarySearch = Arrays.binarySearch(this.sectionOffsets, position);
    if (binarySearch < 0)
    {
      // A member position maps to the section that contains it, so a pinned header shows the title
      // of the section currently at the top.
      binarySearch = -(binarySearch + 1) - 1;
    }
    MemberViewHolder holder = (MemberViewHolder) view.getTag();
    // Views passed in without a holder get one here, set up as a header.
    if (holder == null)
    {
      holder = new MemberViewHolder(this.activity, null);
      holder.isHeader = true;
      holder.sectionTitleView = (TextView) view.findViewById(2131297401);
      view.setTag(holder);
    }
    holder.sectionTitleView.setText(this.sectionTitles[binarySearch]);
  }

  protected Object getFaceInfo(int position)
  {
    TroopMemberItem item = (TroopMemberItem) getItem(position);
    CharDividedFacePreloadBaseAdapter.FaceInfo info = new CharDividedFacePreloadBaseAdapter.FaceInfo(this);
    // Header positions yield a null item, so the FaceInfo keeps its default uin and faceType.
    if (item != null)
    {
      info.uin = item.uin;
      info.faceType = item.faceType;
    }
    return info;
  }

  @Override
  public void notifyDataSetChanged()
  {
    // Sections are regrouped before the base class notifies, so counts and positions match
    // memberList when the views rebind.
    buildSections();
    super.notifyDataSetChanged();
  }

  public void notifyDataSetChangedSuper()
  {
    // Refreshes the rows from the current sections without reading memberList again, for example
    // after only the edit mode has changed, since getView reads isEditMode directly.
    super.notifyDataSetChanged();
  }
}
