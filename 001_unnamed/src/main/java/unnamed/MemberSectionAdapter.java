/*
 * Groups the activity's members into titled sections and shows them as one flat list in which each
 * section is a header row followed by its members. refreshData calls groupMembers and replaces
 * three parallel fields together: sectionMembers maps titles to member lists, sectionTitles holds
 * the titles in display order, and sectionOffsets holds each header's flat position. getCount,
 * getItem, getView, isHeaderPosition and bindHeaderView all turn a flat position into a section
 * and an index by binary search over sectionOffsets, so the three fields must agree in length and
 * order. Member rows are bound the same way as in the search adapter, using getFace for avatars.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.activity.TroopMemberListActivity$ATroopMember;
import com.tencent.mobileqq.activity.TroopMemberListActivity$ViewHolder;
import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter;
import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter$FaceInfo;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class MemberSectionAdapter
  extends CharDividedFacePreloadBaseAdapter
{
  final TroopMemberListActivity activity;
  /**
   * Keyed by section title in display order, which groupMembers sets as the top section, then A to
   * Z, then "#".
   */
  LinkedHashMap sectionMembers = new LinkedHashMap();
  // Position of each section header in the flattened list
  public int[] sectionOffsets = new int[0];
  /**
   * Parallel to sectionOffsets: index i names the section whose header sits at sectionOffsets[i].
   */
  String[] sectionTitles = new String[0];
  /**
   * Used as the map key of the owner/admin section; its text comes from a different string
   * resource in discussion mode.
   */
  private String topSectionTitle;
  
  /**
   * Static entry point to the private groupMembers; it returns that method's array unchanged.
   */
  public static Object[] accessGroupMembers(MemberSectionAdapter adapter, List memberList)
  {
    return adapter.groupMembers(memberList);
  }
  
  public MemberSectionAdapter(TroopMemberListActivity activity)
  {
    super(activity, activity.app, activity.memberListView, true);
    this.activity = activity;
    if (TroopMemberListActivity.isDiscussionMode(activity)) {
      this.topSectionTitle = activity.getString(R.string.discuss_member_creator);
    } else {
      this.topSectionTitle = activity.getString(R.string.troop_member_owner_admin);
    }
  }
  
  @Override
  public int getCount()
  {
    if (this.sectionOffsets.length == 0) {
      return 0;
    }
    // Last header position, plus the last section's size, plus one for that header. Example:
    // offsets [0, 3] with a last section of 3 members gives 3 + 3 + 1 = 7 rows.
    return this.sectionOffsets[(this.sectionOffsets.length - 1)] + ((List)this.sectionMembers.get(this.sectionTitles[(this.sectionTitles.length - 1)])).size() + 1;
  }
  
  @Override
  public Object getItem(int position)
  {
    // A non-negative search result means the position is exactly a header, which has no member.
    int i = Arrays.binarySearch(this.sectionOffsets, position);
    if (i >= 0) {
      return null;
    }
    // The insertion point minus one is the section that contains the position. Example: offsets
    // [0, 3] and position 4 give -3, then i = 1, and the member index is 4 - 3 - 1 = 0.
    i = -(i + 1) - 1;
    return (TroopMemberListActivity$ATroopMember)((List)this.sectionMembers.get(this.sectionTitles[i])).get(position - this.sectionOffsets[i] - 1);
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // One search serves both cases: a non-negative i selects the header branch, and a negative i
    // is converted to a section index below.
    int i = Arrays.binarySearch(this.sectionOffsets, position);
    TroopMemberListActivity$ViewHolder holder;
    if (convertView == null)
    {
      convertView = TroopMemberListActivity.getInflater(this.activity).inflate(R.layout.troop_member_item, parent, false);
      holder = new TroopMemberListActivity$ViewHolder();
      holder.contentLayout = ((RelativeLayout)convertView.findViewById(R.id.member_item_layout));
      holder.sectionText = ((TextView)convertView.findViewById(R.id.section_title));
      holder.avatarView = ((ImageView)convertView.findViewById(R.id.avatar));
      holder.nameText = ((TextView)convertView.findViewById(R.id.name));
      holder.roleText = ((TextView)convertView.findViewById(R.id.member_role));
      holder.deleteText = ((TextView)convertView.findViewById(R.id.contact_action));
      holder.deleteIcon = ((ImageView)convertView.findViewById(R.id.delete_icon));
      TroopMemberListActivity$ViewHolder.setActionButton(holder, (Button)convertView.findViewById(R.id.contact_action_blank_area));
      TroopMemberListActivity$ViewHolder.setRightLayout(holder, (RelativeLayout)convertView.findViewById(R.id.delete_layout));
      TroopMemberListActivity$ViewHolder.setShaderLayout(holder, (ShaderAnimLayout)convertView.findViewById(R.id.shader_layout));
      convertView.setTag(holder);
    }
    else
    {
      holder = (TroopMemberListActivity$ViewHolder)convertView.getTag();
    }
    if (i < 0)
    {
      i = -(i + 1) - 1;
      // The index skips the header row that sits at sectionOffsets[i].
      TroopMemberListActivity$ATroopMember member = (TroopMemberListActivity$ATroopMember)((List)this.sectionMembers.get(this.sectionTitles[i])).get(position - this.sectionOffsets[i] - 1);
      holder.contentLayout.setVisibility(View.VISIBLE);
      holder.sectionText.setVisibility(View.GONE);
      // The avatar comes from the base class cache, keyed by uin.
      holder.avatarView.setImageBitmap(getFace(member.uin));
      holder.nameText.setText(member.displayName);
      holder.uin = member.uin;
      holder.roleText.setText("");
      if (TroopMemberListActivity.isDiscussionMode(this.activity))
      {
        holder.nameText.setContentDescription(this.activity.getString(R.string.troop_member_name_desc) + holder.nameText.getText().toString());
        TroopMemberListActivity$ViewHolder.getActionButton(holder).setTag(member.uin);
        holder.deleteIcon.setTag(member.uin);
        TroopMemberListActivity$ViewHolder.getActionButton(holder).setOnClickListener(new MemberClickListener(this, member));
        if ((TroopMemberListActivity.getDiscussionInfo(this.activity) != null) && (!member.uin.equals(TroopMemberListActivity.getDiscussionInfo(this.activity).ownerUin))) {
          TroopMemberListActivity$ViewHolder.getRightLayout(holder).setVisibility(View.VISIBLE);
        } else {
          TroopMemberListActivity$ViewHolder.getRightLayout(holder).setVisibility(View.GONE);
        }
        // The delete icon's description string is formatted with the member's display name.
        holder.deleteIcon.setContentDescription(String.format(this.activity.getString(R.string.troop_member_delete_icon_desc), new Object[] { holder.nameText.getText().toString() }));
        TroopMemberListActivity$ViewHolder.getActionButton(holder).setContentDescription(this.activity.getString(R.string.troop_member_delete_button_desc));
        holder.deleteIcon.setOnClickListener(TroopMemberListActivity.getItemClickListener(this.activity));
        // Long.parseLong runs only when some uin is expanded, because an expanded uin of 0
        // short-circuits the test.
        if ((TroopMemberListActivity.getExpandedUin(this.activity) != 0L) && (TroopMemberListActivity.getExpandedUin(this.activity) == Long.parseLong(member.uin)))
        {
          TroopMemberListActivity$ViewHolder.getShaderLayout(holder).show();
          holder.deleteIcon.setImageResource(R.drawable.troop_member_delete_icon_expanded);
          this.activity.expandedIcon = holder.deleteIcon;
        }
        else
        {
          // The stored icon is cleared only when nothing is expanded, so binding another member
          // leaves the expanded row's reference in place.
          if (TroopMemberListActivity.getExpandedUin(this.activity) == 0L) {
            this.activity.expandedIcon = null;
          }
          TroopMemberListActivity$ViewHolder.getShaderLayout(holder).hide();
          holder.deleteIcon.setImageResource(R.drawable.troop_member_delete_icon);
        }
      }
      else
      {
        if (member.uin.equals(this.activity.ownerUin))
        {
          holder.roleText.setText(this.activity.getString(R.string.troop_member_owner));
          holder.deleteText.setVisibility(View.GONE);
        }
        if (this.activity.mDeleteMode)
        {
          // The same rule as in the search adapter: non-owners only, and only if the current
          // account is the owner, the owner is unknown, or the member is not an admin.
          if ((!member.uin.equals(this.activity.ownerUin)) && ((this.activity.app.getAccount().equals(this.activity.ownerUin)) || (this.activity.ownerUin == null) || (!TroopMemberListActivity.containsUin(this.activity.adminUins, member.uin))))
          {
            holder.deleteText.setVisibility(View.VISIBLE);
          }
          else
          {
            holder.deleteText.clearAnimation();
            holder.deleteText.setVisibility(View.GONE);
          }
        }
        else
        {
          holder.deleteText.setVisibility(View.GONE);
        }
        holder.deleteText.setTag(member.uin);
        holder.deleteText.setOnClickListener(new MemberInviteClickListener(this, member));
      }
    }
    else
    {
      // Header rows reuse the member layout with the content hidden and the section title shown.
      holder.contentLayout.setVisibility(View.GONE);
      holder.sectionText.setVisibility(View.VISIBLE);
      holder.sectionText.setText(String.valueOf(this.sectionTitles[i]));
    }
    return convertView;
  }
  
  // Returns { sections map, header offsets, section titles }, or an empty array when there is nothing to show
  private Object[] groupMembers(List memberList)
  {
    LinkedHashMap sections = new LinkedHashMap();
    // Iterating while holding the list's monitor only excludes writers that lock on the same list.
    synchronized (memberList)
    {
      Iterator iterator = memberList.iterator();
      while (iterator.hasNext())
      {
        TroopMemberListActivity$ATroopMember member = (TroopMemberListActivity$ATroopMember)iterator.next();
        // When the current account is not shown, it is left out of every section and only its
        // display name is kept on the activity.
        if ((member.uin.equals(this.activity.app.getAccount())) && (!this.activity.showSelf))
        {
          this.activity.selfName = member.displayName;
          continue;
        }
        String sectionKey;
        // Owner and admins go to the top section, except when the list type is 2. A missing or
        // empty displayNamePyAll falls into "#".
        if ((TroopMemberListActivity.getMode(this.activity) != 2) && ((member.uin.equals(this.activity.ownerUin)) || (TroopMemberListActivity.containsUin(this.activity.adminUins, member.uin)))) {
          sectionKey = this.topSectionTitle;
        } else if ((member.displayNamePyAll != null) && (member.displayNamePyAll.length() != 0)) {
          sectionKey = member.displayNamePyAll.substring(0, 1);
        } else {
          sectionKey = "#";
        }
        // Only one-character keys are checked here: a letter is upper-cased ("z" becomes "Z"), and
        // any other character, such as a digit, becomes "#".
        if (sectionKey.length() == 1)
        {
          char c = sectionKey.charAt(0);
          if ((('A' <= c) && (c <= 'Z')) || (('a' <= c) && (c <= 'z'))) {
            sectionKey = sectionKey.toUpperCase();
          } else {
            sectionKey = "#";
          }
        }
        // A section's list is created the first time one of its members is met.
        if (sections.get(sectionKey) == null) {
          sections.put(sectionKey, new ArrayList());
        }
        ((List)sections.get(sectionKey)).add(member);
      }
    }
    // Top-section order: the current account first, then the owner, then the rest by displayNamePyAll.
    List topSection = (List)sections.get(this.topSectionTitle);
    if (topSection != null)
    {
      // The current account goes first
      for (int i = 0; i < topSection.size(); i++) {
        // Swaps the current account into index 0; for example [A, Me, B] becomes [Me, A, B].
        if (((TroopMemberListActivity$ATroopMember)topSection.get(i)).uin.equals(this.activity.app.getAccount()))
        {
          Object temp = topSection.get(0);
          topSection.set(0, topSection.get(i));
          topSection.set(i, temp);
          break;
        }
      }
      // The owner follows right after the current account
      int i = 0;
      while (i < topSection.size())
      {
        if (!((TroopMemberListActivity$ATroopMember)topSection.get(i)).uin.equals(this.activity.ownerUin))
        {
          i++;
          continue;
        }
        // An owner already at index 0, which happens when the current account is the owner, stays
        // there. Otherwise it is swapped into the first slot after the current account; for
        // example [Me, A, Owner] becomes [Me, Owner, A].
        if (i != 0)
        {
          int ownerSlot;
          if (((TroopMemberListActivity$ATroopMember)topSection.get(0)).uin.equals(this.activity.app.getAccount())) {
            ownerSlot = 1;
          } else {
            ownerSlot = 0;
          }
          Object temp = topSection.get(ownerSlot);
          topSection.set(ownerSlot, topSection.get(i));
          topSection.set(i, temp);
        }
        break;
      }
      // Sort the remaining members by name
      int sortStart;
      // sortStart is the first index of the part to sort, after the fixed entries. It is 1 when the owner
      // leads, 2 when the current account leads and 0 when neither leads. When the current account
      // leads and the owner is absent, the member at index 1 stays out of the sort.
      if (((TroopMemberListActivity$ATroopMember)topSection.get(0)).uin.equals(this.activity.ownerUin)) {
        sortStart = 1;
      } else if (!((TroopMemberListActivity$ATroopMember)topSection.get(0)).uin.equals(this.activity.app.getAccount())) {
        sortStart = 0;
      } else {
        sortStart = 2;
      }
      // Bubble sort over indices sortStart..end by displayNamePyAll, ignoring case.
      for (int m = topSection.size() - 1; m > sortStart; m--) {
        // Each outer pass carries the largest remaining name up to index m, so the range from m to
        // the end is settled.
        for (int n = sortStart; n < m; n++) {
          if (((TroopMemberListActivity$ATroopMember)topSection.get(n)).displayNamePyAll.compareToIgnoreCase(((TroopMemberListActivity$ATroopMember)topSection.get(n + 1)).displayNamePyAll) > 0)
          {
            Object temp = topSection.get(n);
            topSection.set(n, topSection.get(n + 1));
            topSection.set(n + 1, temp);
          }
        }
      }
    }
    Iterator keyIterator = sections.keySet().iterator();
    while (keyIterator.hasNext())
    {
      String key = (String)keyIterator.next();
      if (!key.equals(this.topSectionTitle)) {
        // Every other section is sorted by displayNamePyAll through NameComparator.
        Collections.sort((List)sections.get(key), new NameComparator(this.activity));
      }
    }
    // Rebuilding the map fixes the display order as the top section, then the letters, then "#",
    // whatever order members were met in.
    LinkedHashMap orderedSections = new LinkedHashMap();
    if (sections.get(this.topSectionTitle) != null) {
      orderedSections.put(this.topSectionTitle, sections.get(this.topSectionTitle));
    }
    // Character codes 65 to 90 are 'A' to 'Z', matching the upper-cased one-letter keys.
    for (int i = 65; i <= 90; i++)
    {
      String key = String.valueOf((char)i);
      if (sections.get(key) != null) {
        orderedSections.put(key, sections.get(key));
      }
    }
    if (sections.get("#") != null) {
      orderedSections.put("#", sections.get("#"));
    }
    // Clearing removes only the mappings; the member lists stay reachable through orderedSections.
    sections.clear();
    int[] offsets = new int[orderedSections.keySet().size()];
    String[] titles = new String[offsets.length];
    Iterator sizeIterator = orderedSections.keySet().iterator();
    // With no sections an empty array is returned, and refreshData treats that as a signal to
    // reset every field.
    if (offsets.length == 0) {
      return new Object[0];
    }
    offsets[0] = 0;
    for (int i = 1; i < offsets.length; i++) {
      // The iterator lags by one, so step i adds the size of section i-1 plus its header to the
      // previous offset; the trailing offsets[i] is still 0. Example: sizes 2, 3 and 1 give
      // offsets [0, 3, 7].
      offsets[i] = ((List)orderedSections.get(sizeIterator.next())).size() + offsets[(i - 1)] + 1 + offsets[i];
    }
    Iterator titleIterator = orderedSections.keySet().iterator();
    int i = 0;
    while (titleIterator.hasNext())
    {
      // Titles are filled in the same key order, so titles[i] matches offsets[i].
      titles[i] = ((String)titleIterator.next());
      i++;
    }
    return new Object[] { orderedSections, offsets, titles };
  }
  
  public int getSectionPosition(String title)
  {
    // A linear scan returns the header's flat position for an exact title match, or -1 if the
    // title is absent.
    if (this.sectionTitles != null) {
      for (int i = 0; i < this.sectionTitles.length; i++) {
        if (this.sectionTitles[i].equals(title)) {
          return this.sectionOffsets[i];
        }
      }
    }
    return -1;
  }
  
  @Override
  public int getHeaderLayoutId()
  {
    return R.layout.list_view_character_divider;
  }
  
  @Override
  public boolean isHeaderPosition(int position)
  {
    // A position is a header only if it equals one of the offsets exactly.
    return Arrays.binarySearch(this.sectionOffsets, position) >= 0;
  }
  
  @Override
  public void bindHeaderView(View header, int position)
  {
    // For a member position, the title of the section containing that row is bound instead.
    int i = Arrays.binarySearch(this.sectionOffsets, position);
    if (i < 0) {
      i = -(i + 1) - 1;
    }
    ((TextView)header).setText(this.sectionTitles[i]);
  }
  
  protected Object getFaceInfo(int position)
  {
    // A header position gives a null member, and then the face info is returned without a uin.
    TroopMemberListActivity$ATroopMember member = (TroopMemberListActivity$ATroopMember)getItem(position);
    CharDividedFacePreloadBaseAdapter$FaceInfo faceInfo = new CharDividedFacePreloadBaseAdapter$FaceInfo(this);
    if (member != null) {
      faceInfo.uin = member.uin;
    }
    return faceInfo;
  }
  
  public void refreshData()
  {
    Object[] grouped = groupMembers(this.activity.allMembers);
    // All three fields are replaced together so that getCount and the lookups never mix old and
    // new sections.
    if (grouped.length == 0)
    {
      this.sectionMembers = new LinkedHashMap();
      this.sectionOffsets = new int[0];
      this.sectionTitles = new String[0];
    }
    else
    {
      this.sectionMembers = ((LinkedHashMap)grouped[0]);
      this.sectionOffsets = ((int[])grouped[1]);
      this.sectionTitles = ((String[])grouped[2]);
    }
    // The list is notified only after the new fields are in place, so views rebind against
    // consistent data.
    super.notifyDataSetChanged();
  }
}
