/*
 * Shows troop members for selection as header rows and member rows, reading the section layout
 * from the frame's sectionPositions, sectionKeys and indexedMembers. Each position lookup is a
 * binary search over sectionPositions. A hit is a header index, and a miss gives the containing
 * section through the insertion point. getView reuses a row view only when its kind matches the
 * row, and sets each member's checkbox from the activity's selection and the member's enabled
 * flag. getFaceInfo gives the base adapter the uin and face type for each position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.activity.selectmember.TroopMemberListInnerFrame;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter;
import com.tencent.mobileqq.adapter.CharDividedFacePreloadBaseAdapter$FaceInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Sectioned adapter: sectionPositions holds each header's flat position in ascending order,
 * sectionKeys the matching titles, and indexedMembers maps each title to its members. A section
 * is one header row followed by its members.
 */
public class MemberListAdapter2 extends CharDividedFacePreloadBaseAdapter
{
  /**
   * This frame owns the section arrays, the member map and the activity, and the adapter keeps no
   * list data of its own. Each method therefore reflects whatever the frame's arrays hold at the
   * moment it runs.
   */
  final TroopMemberListInnerFrame frame;

  public MemberListAdapter2(TroopMemberListInnerFrame memberFrame)
  {
    super(memberFrame.activity, memberFrame.app, memberFrame.listView);
    this.frame = memberFrame;
  }

  @Override
  public int getCount()
  {
    // With no sections the list is empty, and this check also keeps the index below from becoming
    // -1.
    if (this.frame.sectionPositions.length == 0)
      return 0;
    int lastHeaderPosition = this.frame.sectionPositions[(-1 + this.frame.sectionPositions.length)];
    int lastSectionRows = 1 + ((List)this.frame.indexedMembers.get(this.frame.sectionKeys[(-1 + this.frame.sectionKeys.length)])).size();
    // The row count is the last header's position plus its header row and its members: headers at
    // 0 and 4 with three members in the last section give 4 + 4 = 8.
    return lastSectionRows + lastHeaderPosition;
  }

  @Override
  public Object getItem(int position)
  {
    // A position found in sectionPositions is a header row and has no item.
    int searchResult = Arrays.binarySearch(this.frame.sectionPositions, position);
    if (searchResult >= 0)
      return null;
    // the section is the one before the insertion point
    int section = -(searchResult + 1) - 1;
    // The index within the section skips the header row: with headers at 0 and 4, position 2 has
    // insertion point 1, so section 0 and index 2 - 0 - 1 = 1.
    return (SelectMemberActivity.Friend)((List)this.frame.indexedMembers.get(this.frame.sectionKeys[section])).get(position - this.frame.sectionPositions[section] - 1);
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    MemberViewHolder3 holder;
    if (convertView == null)
      holder = null;
    else
      holder = (MemberViewHolder3)convertView.getTag();
    int searchResult = Arrays.binarySearch(this.frame.sectionPositions, position);
    // A recycled view is reused only when its holder's kind matches the row's kind. A header view
    // offered for a member row, or the reverse, is replaced by a fresh inflation.
    if ((holder == null) || ((searchResult < 0) && (holder.isHeader)) || ((searchResult >= 0) && (!holder.isHeader)))
    {
      convertView = this.frame.activity.getLayoutInflater().inflate(searchResult < 0 ? R.layout.select_member_troop_member_item : R.layout.select_member_troop_member_header, parent, false);
      holder = new MemberViewHolder3(this.frame);
      convertView.setTag(holder);
      if (searchResult < 0)
      {
        holder.isHeader = false;
        holder.checkBox = ((CheckBox)convertView.findViewById(R.id.video_request_notification_text));
        holder.avatar = ((ImageView)convertView.findViewById(R.id.select_member_troop_member_face));
        holder.nameText = ((TextView)convertView.findViewById(R.id.select_member_troop_member_name));
      }
      else
      {
        holder.isHeader = true;
        holder.headerText = ((TextView)convertView.findViewById(R.id.select_member_troop_member_section));
      }
    }
    if (searchResult < 0)
    {
      int section = -(searchResult + 1) - 1;
      SelectMemberActivity.Friend friend = (SelectMemberActivity.Friend)((List)this.frame.indexedMembers.get(this.frame.sectionKeys[section])).get(position - this.frame.sectionPositions[section] - 1);
      // The checked and enabled states are set both ways on every bind because a recycled checkbox
      // keeps its previous state.
      if (this.frame.activity.isSelected(friend.uin))
        holder.checkBox.setChecked(true);
      else
        holder.checkBox.setChecked(false);
      holder.avatar.setImageBitmap(getFaceBitmap(friend.uin, friend.faceType));
      holder.nameText.setText(friend.displayName);
      holder.uin = friend.uin;
      holder.faceType = friend.faceType;
      if (!friend.enabled)
        holder.checkBox.setEnabled(false);
      else
        holder.checkBox.setEnabled(true);
    }
    else
    {
      // For a header row the search result is already the section index.
      holder.headerText.setText(String.valueOf(this.frame.sectionKeys[searchResult]));
    }
    return convertView;
  }

  public int getHeaderLayoutId()
  {
    return R.layout.select_member_troop_member_header;
  }

  public boolean isHeaderPosition(int position)
  {
    return Arrays.binarySearch(this.frame.sectionPositions, position) >= 0;
  }

  public void bindHeaderView(View header, int position)
  {
    // For a member row, section becomes the insertion point minus one, the section that contains it;
    // e.g. headers at 0 and 4, position 6 gives section 1.
    int section = Arrays.binarySearch(this.frame.sectionPositions, position);
    if (section < 0)
    {
      section++;
      section = -section - 1;
    }
    MemberViewHolder3 tagHolder = (MemberViewHolder3)header.getTag();
    MemberViewHolder3 holder = tagHolder;
    // A header view with no tag gets its holder built and stored once, so later binds only set the
    // text.
    if (holder == null)
    {
      holder = new MemberViewHolder3(this.frame);
      holder.isHeader = true;
      holder.headerText = ((TextView)header.findViewById(R.id.select_member_troop_member_section));
      header.setTag(holder);
    }
    holder.headerText.setText(String.valueOf(this.frame.sectionKeys[section]));
  }

  protected Object getFaceInfo(int position)
  {
    SelectMemberActivity.Friend friend = (SelectMemberActivity.Friend)getItem(position);
    CharDividedFacePreloadBaseAdapter$FaceInfo faceInfo = new CharDividedFacePreloadBaseAdapter$FaceInfo(this);
    // Header positions yield no item, so their FaceInfo keeps its default uin and faceType.
    if (friend != null)
    {
      faceInfo.uin = friend.uin;
      faceInfo.faceType = friend.faceType;
    }
    return faceInfo;
  }

  /**
   * Returns the flat position of the first header whose title equals the argument, or -1 when no
   * title matches or sectionKeys is null.
   */
  public int getSectionPosition(String title)
  {
    if (this.frame.sectionKeys != null)
    {
      int i = 0;
      while ((i < this.frame.sectionKeys.length) && (!this.frame.sectionKeys[i].equals(title)))
        i++;
      if (i >= this.frame.sectionKeys.length)
        i = -1;
      // The matching key index maps to its header's flat position in sectionPositions.
      return i >= 0 ? this.frame.sectionPositions[i] : -1;
    }
    return -1;
  }
}
