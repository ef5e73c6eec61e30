/*
 * Presents the open troop member list as one flat run of section headers, each followed by its
 * members. rebuildSections groups activity.memberList into sections, copies the current account's
 * name and role onto the activity instead of listing it, and records each header's position in
 * sectionOffsets and its key in sectionTitles. Every lookup turns a list position back into a
 * section and index by binary search over sectionOffsets, so groupedMembers and both arrays must
 * always be rebuilt together, as notifyDataSetChanged does.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter;
import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;
import com.tencent.mobileqq.troop.activity.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class IndexedMemberAdapter
  extends CharDividedFacePreloadBaseAdapter
{
  final OpenTroopMemberListActivity activity;
  /**
   * Maps each section key to its members; the map's insertion order is the display order, so it is
   * rebuilt in final order rather than sorted.
   */
  private LinkedHashMap<String, List<TroopMemberEntry>> groupedMembers = new LinkedHashMap<String, List<TroopMemberEntry>>();
  /**
   * Key of the section shown first, read from a string resource; its members keep memberList order
   * and are not sorted.
   */
  private String defaultSection;
  // List position of each section header
  int[] sectionOffsets = new int[0];
  /**
   * Index-aligned with sectionOffsets: sectionTitles[i] is the text of the header at position
   * sectionOffsets[i].
   */
  private String[] sectionTitles = new String[0];
  
  public IndexedMemberAdapter(OpenTroopMemberListActivity paramOpenTroopMemberListActivity)
  {
    super(paramOpenTroopMemberListActivity, paramOpenTroopMemberListActivity.app, paramOpenTroopMemberListActivity.charFaceManager);
    this.activity = paramOpenTroopMemberListActivity;
    this.defaultSection = paramOpenTroopMemberListActivity.getString(2131494566);
    // Sections are built at construction, so activity.memberList and activity.app must already be
    // set; a null memberList throws in the for-each.
    rebuildSections();
  }
  
  private void rebuildSections()
  {
    int i = 0;
    this.groupedMembers.clear();
    // Group members by the upper-case first letter of their sort name; anything else goes under "#"
    for (TroopMemberEntry localTroopMemberEntry : (List<TroopMemberEntry>)this.activity.memberList)
    {
      // The current account gets no row; its entry only supplies selfName and memberRole, and
      // getView reads memberRole for the badge.
      if (localTroopMemberEntry.uin.equals(this.activity.app.getCurrentAccountUin()))
      {
        this.activity.selfName = localTroopMemberEntry.displayName;
        this.activity.memberRole = localTroopMemberEntry.role;
        continue;
      }
      String str;
      // A null or empty sortName puts the member under "#"; otherwise its first char is the
      // candidate key.
      if ((localTroopMemberEntry.sortName != null) && (localTroopMemberEntry.sortName.length() != 0)) {
        str = String.valueOf(localTroopMemberEntry.sortName.charAt(0));
      } else {
        str = "#";
      }
      // Non-letters fall into "#", and letters are upper-cased, so "a" and "A" share one section.
      // Letters outside A to Z also fall into "#", unless they name the default section.
      if ((str.length() == 1) && (!Character.isLetter(str.charAt(0)))) {
        str = "#";
      } else if ((str.length() == 1) && (Character.isLetter(str.charAt(0)))) {
        str = String.valueOf(Character.toUpperCase(str.charAt(0)));
        if (((str.charAt(0) < 'A') || (str.charAt(0) > 'Z')) && (!str.equals(this.defaultSection))) {
          str = "#";
        }
      }
      // Sections are created on first use, so every section holds at least one member.
      if (this.groupedMembers.get(str) == null) {
        this.groupedMembers.put(str, new ArrayList<TroopMemberEntry>());
      }
      this.groupedMembers.get(str).add(localTroopMemberEntry);
    }
    List<TroopMemberEntry> localList = this.groupedMembers.get(this.defaultSection);
    if (localList != null)
    {
      for (int j = 0; j < localList.size(); j++)
      {
        if (localList.get(j).uin.equals(this.activity.app.getCurrentAccountUin()))
        {
          TroopMemberEntry localFirstEntry = localList.get(0);
          localList.set(0, localList.get(j));
          localList.set(j, localFirstEntry);
          break;
        }
      }
    }
    for (String localKey : this.groupedMembers.keySet())
    {
      if (!localKey.equals(this.defaultSection)) {
        Collections.sort(this.groupedMembers.get(localKey), new NameComparator(this.activity));
      }
    }
    // Sections are reordered: the default section first, then A to Z, then "#". Letters
    // outside A to Z, such as accented letters, were already grouped under "#".
    LinkedHashMap<String, List<TroopMemberEntry>> localObject = this.groupedMembers;
    this.groupedMembers = new LinkedHashMap<String, List<TroopMemberEntry>>();
    if (localObject.get(this.defaultSection) != null) {
      this.groupedMembers.put(this.defaultSection, localObject.get(this.defaultSection));
    }
    int j = 65;
    while (j <= 90)
    {
      if (localObject.get(String.valueOf((char)j)) != null) {
        this.groupedMembers.put(String.valueOf((char)j), localObject.get(String.valueOf((char)j)));
      }
      j += 1;
    }
    if (localObject.get("#") != null) {
      this.groupedMembers.put("#", localObject.get("#"));
    }
    // Only the old map's entries are dropped; its member lists now live on in the new map.
    localObject.clear();
    this.sectionOffsets = new int[this.groupedMembers.keySet().size()];
    this.sectionTitles = new String[this.sectionOffsets.length];
    Iterator<String> localIterator = this.groupedMembers.keySet().iterator();
    // With no sections both arrays stay empty and getCount returns 0.
    if (this.sectionOffsets.length != 0)
    {
      this.sectionOffsets[0] = 0;
      for (j = 1; j < this.sectionOffsets.length; j++)
      {
        int k = this.sectionOffsets[j];
        int m = this.sectionOffsets[(j - 1)];
        // Each header sits one past the previous section's last member: the iterator runs one key
        // behind j, so it yields section j-1, and k is still 0 from the new array. With sections
        // of 3 and 2 members the offsets are [0, 4]: header 0, members 1 to 3, header 4, members 5
        // and 6.
        this.sectionOffsets[j] = (this.groupedMembers.get(localIterator.next()).size() + m + 1 + k);
      }
      Iterator<String> localTitleIterator = this.groupedMembers.keySet().iterator();
      while (localTitleIterator.hasNext())
      {
        // Titles come from the same keySet order as the offsets, which keeps the two arrays
        // aligned.
        this.sectionTitles[i] = localTitleIterator.next();
        i += 1;
      }
    }
  }
  
  @Override
  public int getCount()
  {
    if (this.sectionOffsets.length == 0) {
      return 0;
    }
    int[] arrayOfInt = this.sectionOffsets;
    int i = this.sectionOffsets.length - 1;
    // Last header position plus that section's members plus its header: for offsets [0, 4] and a
    // last section of 2, the count is 4 + 2 + 1 = 7.
    return arrayOfInt[i] + this.groupedMembers.get(this.sectionTitles[(this.sectionTitles.length - 1)]).size() + 1;
  }
  
  public int getItemLayoutId()
  {
    return 2130903278;
  }
  
  public int getSectionPosition(String paramString)
  {
    if (this.sectionTitles != null)
    {
      int i = 0;
      // Linear match on the title: an unknown title gives -1 and a known one its header position,
      // such as 4 for the second section above.
      while ((i < this.sectionTitles.length) && (!this.sectionTitles[i].equals(paramString))) {
        i += 1;
      }
      if (i >= this.sectionTitles.length) {
        i = -1;
      }
      return i >= 0 ? this.sectionOffsets[i] : -1;
    }
    return -1;
  }
  
  public boolean isSectionHeader(int paramInt)
  {
    // Binary search holds because the offsets strictly rise, each section adding a header and at
    // least one member.
    return Arrays.binarySearch(this.sectionOffsets, paramInt) >= 0;
  }
  
  public void bindSectionHeader(View paramView, int paramInt)
  {
    paramInt = Arrays.binarySearch(this.sectionOffsets, paramInt);
    if (paramInt < 0) {
      // A position that is not a header maps to the section containing it: for 6 with offsets [0,
      // 4], binarySearch returns -3 and the index becomes 1.
      paramInt = -(paramInt + 1) - 1;
    }
    ((TextView)paramView).setText(this.sectionTitles[paramInt]);
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    int i = Arrays.binarySearch(this.sectionOffsets, paramInt);
    // Headers have no item, so getFaceInfo and other callers get null for them.
    if (i >= 0) {
      return null;
    }
    i = -(i + 1) - 1;
    // Position 2 with offsets [0, 4] gives insertion point 1, hence section 0 and member index 2 -
    // 0 - 1 = 1.
    return this.groupedMembers.get(this.sectionTitles[i]).get(paramInt - this.sectionOffsets[i] - 1);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    if (paramView == null) {
      localViewHolder = null;
    } else {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    int j = Arrays.binarySearch(this.sectionOffsets, paramInt);
    // A recycled view is reused only when it matches the row kind. Member rows carry a ViewHolder
    // tag and headers carry none, so a header view offered for a member row, or a member view
    // offered for a header, is replaced by a newly inflated one, and only member rows get a
    // holder.
    if ((paramView == null) || ((localViewHolder == null) && (j < 0)) || ((localViewHolder != null) && (j >= 0)))
    {
      paramView = this.activity.inflater.inflate(j < 0 ? 2130903888 : 2130903278, paramViewGroup, false);
      if (j < 0)
      {
        localViewHolder = new ViewHolder();
        paramView.setTag(localViewHolder);
        localViewHolder.avatar = ((ImageView)paramView.findViewById(2131297032));
        localViewHolder.title = ((TextView)paramView.findViewById(2131296876));
        localViewHolder.badge = ((ImageView)paramView.findViewById(2131299502));
        localViewHolder.subtitle = ((TextView)paramView.findViewById(2131299503));
        localViewHolder.tag = ((TextView)paramView.findViewById(2131299504));
      }
    }
    if (j < 0)
    {
      int i = -(j + 1) - 1;
      TroopMemberEntry localTroopMemberEntry = this.groupedMembers.get(this.sectionTitles[i]).get(paramInt - this.sectionOffsets[i] - 1);
      localViewHolder.avatar.setImageBitmap(loadFaceBitmap(localTroopMemberEntry.uin, localTroopMemberEntry.faceKey));
      localViewHolder.title.setText(localTroopMemberEntry.displayName);
      localViewHolder.uin = localTroopMemberEntry.uin;
      // 0 and 8 are View.VISIBLE and View.GONE; the badge follows activity.memberRole, which
      // rebuildSections takes from the current account's entry, so it is the same on every row.
      localViewHolder.badge.setVisibility(this.activity.memberRole == 1 ? 0 : 8);
      localViewHolder.subtitle.setText("");
      // The subtitle is blanked and the tag hidden on every bind, so a recycled row keeps no text
      // from the member it showed before.
      localViewHolder.tag.setVisibility(8);
    }
    else
    {
      ((TextView)paramView).setText(String.valueOf(this.sectionTitles[j]));
    }
    return paramView;
  }
  
  protected Object getFaceInfo(int paramInt)
  {
    TroopMemberEntry localTroopMemberEntry = (TroopMemberEntry)getItem(paramInt);
    CharDividedFacePreloadBaseAdapter.FaceInfo localFaceInfo = new CharDividedFacePreloadBaseAdapter.FaceInfo(this);
    // For a header position getItem returns null, and the FaceInfo is returned with uin and
    // faceKey unset.
    if (localTroopMemberEntry != null)
    {
      localFaceInfo.uin = localTroopMemberEntry.uin;
      localFaceInfo.faceKey = localTroopMemberEntry.faceKey;
    }
    return localFaceInfo;
  }
  
  @Override
  public void notifyDataSetChanged()
  {
    // Sections are rebuilt before the superclass notifies, so observers that call getCount already
    // see the new layout.
    rebuildSections();
    super.notifyDataSetChanged();
  }
}
