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

/**
 * Adapter for the member list, which shows members grouped under one-letter section headers plus a
 * top section, each header taking one row of the flattened list.
 */
public class MemberSectionAdapter
  extends CharDividedFacePreloadBaseAdapter
{
  final TroopMemberListActivity activity;
  /**
   * Maps each section title to its member list, in display order. It is replaced as a whole by
   * refreshData and never edited in place.
   */
  LinkedHashMap sectionMembers = new LinkedHashMap();
  // Position of each section header in the flattened list
  public int[] sectionOffsets = new int[0];
  /**
   * Section titles, index-aligned with sectionOffsets and with the key order of sectionMembers.
   */
  String[] sectionTitles = new String[0];
  /**
   * Title of the section for the owner and admins. Its text depends on whether the list opened in
   * manage mode.
   */
  private String topSectionTitle;
  
  /**
   * Static accessor so code outside this class can run the grouping, for example off the UI
   * thread, before installing the result.
   */
  public static Object[] accessGroupMembers(MemberSectionAdapter paramMemberSectionAdapter, List paramList)
  {
    return paramMemberSectionAdapter.groupMembers(paramList);
  }
  
  public MemberSectionAdapter(TroopMemberListActivity paramTroopMemberListActivity)
  {
    super(paramTroopMemberListActivity, paramTroopMemberListActivity.app, paramTroopMemberListActivity.memberListView, true);
    this.activity = paramTroopMemberListActivity;
    if (TroopMemberListActivity.isDiscussionMode(paramTroopMemberListActivity)) {
      this.topSectionTitle = paramTroopMemberListActivity.getString(R.string.discuss_member_creator);
    } else {
      this.topSectionTitle = paramTroopMemberListActivity.getString(R.string.troop_member_owner_admin);
    }
  }
  
  @Override
  public int getCount()
  {
    // With no sections there are no rows at all, and the last-section lookup below would fail.
    if (this.sectionOffsets.length == 0) {
      return 0;
    }
    // Total rows is the last header's offset, plus that section's members, plus its header row.
    // For example, sections of 3 and 2 members give offsets {0, 4} and a count of 4 + 2 + 1 = 7.
    return this.sectionOffsets[(this.sectionOffsets.length - 1)] + ((List)this.sectionMembers.get(this.sectionTitles[(this.sectionTitles.length - 1)])).size() + 1;
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    // An exact hit is a header row, which has no member, so it returns null.
    int i = Arrays.binarySearch(this.sectionOffsets, paramInt);
    if (i >= 0) {
      return null;
    }
    // A miss gives -(insertion point) - 1, so one below the insertion point is the section that
    // holds this row. The row's index inside the section is then its position minus the header
    // offset minus 1.
    i = -(i + 1) - 1;
    return (TroopMemberListActivity$ATroopMember)((List)this.sectionMembers.get(this.sectionTitles[i])).get(paramInt - this.sectionOffsets[i] - 1);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // Every row reports the same id, so ids cannot be used to tell rows apart.
    return 0L;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Looked up before inflating: a non-negative result means a header row, a negative one means a
    // member row.
    int i = Arrays.binarySearch(this.sectionOffsets, paramInt);
    TroopMemberListActivity$ViewHolder localViewHolder;
    // Views are recycled. Every field that differs between rows is reset below on each call, so
    // nothing carries over from an earlier row.
    if (paramView == null)
    {
      paramView = TroopMemberListActivity.getInflater(this.activity).inflate(R.layout.troop_member_item, paramViewGroup, false);
      localViewHolder = new TroopMemberListActivity$ViewHolder();
      localViewHolder.contentLayout = ((RelativeLayout)paramView.findViewById(R.id.member_item_layout));
      localViewHolder.sectionText = ((TextView)paramView.findViewById(R.id.section_title));
      localViewHolder.avatarView = ((ImageView)paramView.findViewById(R.id.avatar));
      localViewHolder.nameText = ((TextView)paramView.findViewById(R.id.name));
      localViewHolder.roleText = ((TextView)paramView.findViewById(R.id.member_role));
      localViewHolder.deleteText = ((TextView)paramView.findViewById(R.id.contact_action));
      localViewHolder.deleteIcon = ((ImageView)paramView.findViewById(R.id.delete_icon));
      TroopMemberListActivity$ViewHolder.setActionButton(localViewHolder, (Button)paramView.findViewById(R.id.contact_action_blank_area));
      TroopMemberListActivity$ViewHolder.setRightLayout(localViewHolder, (RelativeLayout)paramView.findViewById(R.id.delete_layout));
      TroopMemberListActivity$ViewHolder.setShaderLayout(localViewHolder, (ShaderAnimLayout)paramView.findViewById(R.id.shader_layout));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (TroopMemberListActivity$ViewHolder)paramView.getTag();
    }
    if (i < 0)
    {
      i = -(i + 1) - 1;
      TroopMemberListActivity$ATroopMember localATroopMember = (TroopMemberListActivity$ATroopMember)((List)this.sectionMembers.get(this.sectionTitles[i])).get(paramInt - this.sectionOffsets[i] - 1);
      localViewHolder.contentLayout.setVisibility(View.VISIBLE);
      localViewHolder.sectionText.setVisibility(View.GONE);
      // getFaceBitmap is keyed by uin and comes from the face-preloading base adapter.
      localViewHolder.avatarView.setImageBitmap(getFace(localATroopMember.uin));
      localViewHolder.nameText.setText(localATroopMember.displayName);
      localViewHolder.uin = localATroopMember.uin;
      localViewHolder.roleText.setText("");
      if (TroopMemberListActivity.isDiscussionMode(this.activity))
      {
        localViewHolder.nameText.setContentDescription(this.activity.getString(R.string.troop_member_name_desc) + localViewHolder.nameText.getText().toString());
        TroopMemberListActivity$ViewHolder.getActionButton(localViewHolder).setTag(localATroopMember.uin);
        localViewHolder.deleteIcon.setTag(localATroopMember.uin);
        TroopMemberListActivity$ViewHolder.getActionButton(localViewHolder).setOnClickListener(new MemberClickListener(this, localATroopMember));
        // The delete layout is shown only when the group info is known and the member is not the
        // owner. Unknown group info hides it.
        if ((TroopMemberListActivity.getDiscussionInfo(this.activity) != null) && (!localATroopMember.uin.equals(TroopMemberListActivity.getDiscussionInfo(this.activity).ownerUin))) {
          TroopMemberListActivity$ViewHolder.getRightLayout(localViewHolder).setVisibility(View.VISIBLE);
        } else {
          TroopMemberListActivity$ViewHolder.getRightLayout(localViewHolder).setVisibility(View.GONE);
        }
        localViewHolder.deleteIcon.setContentDescription(String.format(this.activity.getString(R.string.troop_member_delete_icon_desc), new Object[] { localViewHolder.nameText.getText().toString() }));
        TroopMemberListActivity$ViewHolder.getActionButton(localViewHolder).setContentDescription(this.activity.getString(R.string.troop_member_delete_button_desc));
        localViewHolder.deleteIcon.setOnClickListener(TroopMemberListActivity.getItemClickListener(this.activity));
        // Long.parseLong assumes every uin is numeric and throws otherwise. An expanded uin of 0
        // means no row is expanded.
        if ((TroopMemberListActivity.getExpandedUin(this.activity) != 0L) && (TroopMemberListActivity.getExpandedUin(this.activity) == Long.parseLong(localATroopMember.uin)))
        {
          TroopMemberListActivity$ViewHolder.getShaderLayout(localViewHolder).show();
          localViewHolder.deleteIcon.setImageResource(R.drawable.troop_member_delete_icon_expanded);
          // The activity keeps this icon so it can collapse the expanded row later. A recycled
          // view may end up holding it for a different row.
          this.activity.expandedIcon = localViewHolder.deleteIcon;
        }
        else
        {
          // The shared reference is cleared only when nothing is expanded. Otherwise a different
          // visible row may still hold it.
          if (TroopMemberListActivity.getExpandedUin(this.activity) == 0L) {
            this.activity.expandedIcon = null;
          }
          TroopMemberListActivity$ViewHolder.getShaderLayout(localViewHolder).hide();
          localViewHolder.deleteIcon.setImageResource(R.drawable.troop_member_delete_icon);
        }
      }
      else
      {
        // Owner handling runs before the delete-mode check, which can still hide deleteText again
        // for the owner.
        if (localATroopMember.uin.equals(this.activity.ownerUin))
        {
          localViewHolder.roleText.setText(this.activity.getString(R.string.troop_member_owner));
          localViewHolder.deleteText.setVisibility(View.GONE);
        }
        if (this.activity.mDeleteMode)
        {
          // The delete action is never offered on the owner. It is offered on everyone else when
          // the current account is the owner or the owner is unknown; otherwise it is offered only
          // on non-admins.
          if ((!localATroopMember.uin.equals(this.activity.ownerUin)) && ((this.activity.app.getAccount().equals(this.activity.ownerUin)) || (this.activity.ownerUin == null) || (!TroopMemberListActivity.containsUin(this.activity.adminUins, localATroopMember.uin))))
          {
            localViewHolder.deleteText.setVisibility(View.VISIBLE);
          }
          else
          {
            // Any running animation is cleared first so the hidden state is not overridden by an
            // animation still in progress.
            localViewHolder.deleteText.clearAnimation();
            localViewHolder.deleteText.setVisibility(View.GONE);
          }
        }
        else
        {
          localViewHolder.deleteText.setVisibility(View.GONE);
        }
        localViewHolder.deleteText.setTag(localATroopMember.uin);
        localViewHolder.deleteText.setOnClickListener(new MemberInviteClickListener(this, localATroopMember));
      }
    }
    else
    {
      localViewHolder.contentLayout.setVisibility(View.GONE);
      localViewHolder.sectionText.setVisibility(View.VISIBLE);
      localViewHolder.sectionText.setText(String.valueOf(this.sectionTitles[i]));
    }
    return paramView;
  }
  
  // Returns { sections map, header offsets, section titles }, or an empty array when there is nothing to show
  private Object[] groupMembers(List paramList)
  {
    LinkedHashMap localLinkedHashMap1 = new LinkedHashMap();
    // Locks on the shared list so another thread holding the same lock cannot change it during the
    // iteration.
    synchronized (paramList)
    {
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        TroopMemberListActivity$ATroopMember localATroopMember = (TroopMemberListActivity$ATroopMember)localIterator.next();
        // The current account is left out of the list unless showSelf is set. Its name is still
        // kept for other use.
        if ((localATroopMember.uin.equals(this.activity.app.getAccount())) && (!this.activity.showSelf))
        {
          this.activity.selfName = localATroopMember.displayName;
          continue;
        }
        String sectionKey;
        // Owner and admins go to the top section, except when the list type is 2. A missing or
        // empty displayNamePyAll falls into "#".
        if ((TroopMemberListActivity.getMode(this.activity) != 2) && ((localATroopMember.uin.equals(this.activity.ownerUin)) || (TroopMemberListActivity.containsUin(this.activity.adminUins, localATroopMember.uin)))) {
          sectionKey = this.topSectionTitle;
        } else if ((localATroopMember.displayNamePyAll != null) && (localATroopMember.displayNamePyAll.length() != 0)) {
          sectionKey = localATroopMember.displayNamePyAll.substring(0, 1);
        } else {
          sectionKey = "#";
        }
        // Only single-letter keys are normalised. The top-section title is longer and passes
        // through unchanged; a key that is not a Latin letter becomes "#".
        if (sectionKey.length() == 1)
        {
          char c = sectionKey.charAt(0);
          if ((('A' <= c) && (c <= 'Z')) || (('a' <= c) && (c <= 'z'))) {
            sectionKey = sectionKey.toUpperCase();
          } else {
            sectionKey = "#";
          }
        }
        if (localLinkedHashMap1.get(sectionKey) == null) {
          localLinkedHashMap1.put(sectionKey, new ArrayList());
        }
        ((List)localLinkedHashMap1.get(sectionKey)).add(localATroopMember);
      }
    }
    // Top-section order: the current account first, then the owner, then the rest by displayNamePyAll.
    List localList = (List)localLinkedHashMap1.get(this.topSectionTitle);
    if (localList != null)
    {
      // The current account goes first
      for (int i = 0; i < localList.size(); i++) {
        if (((TroopMemberListActivity$ATroopMember)localList.get(i)).uin.equals(this.activity.app.getAccount()))
        {
          Object localObject = localList.get(0);
          localList.set(0, localList.get(i));
          localList.set(i, localObject);
          break;
        }
      }
      // The owner follows right after the current account
      int i = 0;
      while (i < localList.size())
      {
        if (!((TroopMemberListActivity$ATroopMember)localList.get(i)).uin.equals(this.activity.ownerUin))
        {
          i++;
          continue;
        }
        // If the owner is already at 0, no swap is needed. Otherwise the owner goes to slot 1 when
        // the current account holds slot 0, and to slot 0 when it does not.
        if (i != 0)
        {
          int j;
          if (((TroopMemberListActivity$ATroopMember)localList.get(0)).uin.equals(this.activity.app.getAccount())) {
            j = 1;
          } else {
            j = 0;
          }
          Object localObject = localList.get(j);
          localList.set(j, localList.get(i));
          localList.set(i, localObject);
        }
        break;
      }
      // Sort the remaining members by name
      int k;
      // k is the first index of the part to sort, after the fixed entries. It is 1 when the owner
      // leads, 2 when the current account leads and 0 when neither leads. When the current account
      // leads and the owner is absent, the member at index 1 stays out of the sort.
      if (((TroopMemberListActivity$ATroopMember)localList.get(0)).uin.equals(this.activity.ownerUin)) {
        k = 1;
      } else if (!((TroopMemberListActivity$ATroopMember)localList.get(0)).uin.equals(this.activity.app.getAccount())) {
        k = 0;
      } else {
        k = 2;
      }
      // Bubble sort over indices k..end by displayNamePyAll, ignoring case.
      for (int m = localList.size() - 1; m > k; m--) {
        for (int n = k; n < m; n++) {
          if (((TroopMemberListActivity$ATroopMember)localList.get(n)).displayNamePyAll.compareToIgnoreCase(((TroopMemberListActivity$ATroopMember)localList.get(n + 1)).displayNamePyAll) > 0)
          {
            Object localObject = localList.get(n);
            localList.set(n, localList.get(n + 1));
            localList.set(n + 1, localObject);
          }
        }
      }
    }
    Iterator localKeyIterator = localLinkedHashMap1.keySet().iterator();
    while (localKeyIterator.hasNext())
    {
      String str = (String)localKeyIterator.next();
      if (!str.equals(this.topSectionTitle)) {
        // Every other section is sorted by displayNamePyAll through NameComparator.
        Collections.sort((List)localLinkedHashMap1.get(str), new NameComparator(this.activity));
      }
    }
    // Rebuilds the map in display order: the top section, then A to Z, then "#". This relies on
    // LinkedHashMap keeping insertion order.
    LinkedHashMap localLinkedHashMap2 = new LinkedHashMap();
    if (localLinkedHashMap1.get(this.topSectionTitle) != null) {
      localLinkedHashMap2.put(this.topSectionTitle, localLinkedHashMap1.get(this.topSectionTitle));
    }
    for (int i = 65; i <= 90; i++)
    {
      String str = String.valueOf((char)i);
      if (localLinkedHashMap1.get(str) != null) {
        localLinkedHashMap2.put(str, localLinkedHashMap1.get(str));
      }
    }
    if (localLinkedHashMap1.get("#") != null) {
      localLinkedHashMap2.put("#", localLinkedHashMap1.get("#"));
    }
    localLinkedHashMap1.clear();
    int[] arrayOfInt = new int[localLinkedHashMap2.keySet().size()];
    String[] arrayOfString = new String[arrayOfInt.length];
    Iterator localSizeIterator = localLinkedHashMap2.keySet().iterator();
    // An empty result tells refreshData to reset to an empty state.
    if (arrayOfInt.length == 0) {
      return new Object[0];
    }
    arrayOfInt[0] = 0;
    for (int i = 1; i < arrayOfInt.length; i++) {
      // Each header sits after the previous header and that section's members. The iterator is one
      // key behind i, so it yields the previous section. For example, sizes 1 and 3 give offsets
      // {0, 2, 6}. The array starts zeroed, so the trailing term adds 0.
      arrayOfInt[i] = ((List)localLinkedHashMap2.get(localSizeIterator.next())).size() + arrayOfInt[(i - 1)] + 1 + arrayOfInt[i];
    }
    Iterator localTitleIterator = localLinkedHashMap2.keySet().iterator();
    int i = 0;
    while (localTitleIterator.hasNext())
    {
      arrayOfString[i] = ((String)localTitleIterator.next());
      i++;
    }
    return new Object[] { localLinkedHashMap2, arrayOfInt, arrayOfString };
  }
  
  /**
   * Returns the header row of the titled section, or -1 if no section has that title.
   */
  public int getSectionPosition(String paramString)
  {
    if (this.sectionTitles != null) {
      for (int i = 0; i < this.sectionTitles.length; i++) {
        if (this.sectionTitles[i].equals(paramString)) {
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
  public boolean isHeaderPosition(int paramInt)
  {
    // Only header rows appear in sectionOffsets, so an exact match means a header.
    return Arrays.binarySearch(this.sectionOffsets, paramInt) >= 0;
  }
  
  @Override
  public void bindHeaderView(View paramView, int paramInt)
  {
    // For a member row, this maps to the header of the section that holds it, so a pinned header
    // can show its title.
    int i = Arrays.binarySearch(this.sectionOffsets, paramInt);
    if (i < 0) {
      i = -(i + 1) - 1;
    }
    ((TextView)paramView).setText(this.sectionTitles[i]);
  }
  
  protected Object getFaceInfo(int paramInt)
  {
    // Header rows give null, which leaves the returned FaceInfo without a uin.
    TroopMemberListActivity$ATroopMember localATroopMember = (TroopMemberListActivity$ATroopMember)getItem(paramInt);
    CharDividedFacePreloadBaseAdapter$FaceInfo localFaceInfo = new CharDividedFacePreloadBaseAdapter$FaceInfo(this);
    if (localATroopMember != null) {
      localFaceInfo.uin = localATroopMember.uin;
    }
    return localFaceInfo;
  }
  
  /**
   * All three fields are set together so that the offsets, titles and map stay consistent before
   * the list is told to redraw.
   */
  public void refreshData()
  {
    Object[] arrayOfObject = groupMembers(this.activity.allMembers);
    if (arrayOfObject.length == 0)
    {
      this.sectionMembers = new LinkedHashMap();
      this.sectionOffsets = new int[0];
      this.sectionTitles = new String[0];
    }
    else
    {
      this.sectionMembers = ((LinkedHashMap)arrayOfObject[0]);
      this.sectionOffsets = ((int[])arrayOfObject[1]);
      this.sectionTitles = ((String[])arrayOfObject[2]);
    }
    super.notifyDataSetChanged();
  }
}
