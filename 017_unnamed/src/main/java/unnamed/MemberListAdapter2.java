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
  final TroopMemberListInnerFrame frame;

  public MemberListAdapter2(TroopMemberListInnerFrame paramTroopMemberListInnerFrame)
  {
    super(paramTroopMemberListInnerFrame.activity, paramTroopMemberListInnerFrame.app, paramTroopMemberListInnerFrame.listView);
    this.frame = paramTroopMemberListInnerFrame;
  }

  @Override
  public int getCount()
  {
    // No headers means no rows.
    if (this.frame.sectionPositions.length == 0)
      return 0;
    // Total is the last header's position plus its header row and members; headers at 0 and 4 with
    // 2 members in the last section give 4 + 1 + 2 = 7.
    int i = this.frame.sectionPositions[(-1 + this.frame.sectionPositions.length)];
    int j = 1 + ((List)this.frame.indexedMembers.get(this.frame.sectionKeys[(-1 + this.frame.sectionKeys.length)])).size();
    return j + i;
  }

  @Override
  public Object getItem(int paramInt)
  {
    // A position found in sectionPositions is a header row and has no item.
    int i = Arrays.binarySearch(this.frame.sectionPositions, paramInt);
    if (i >= 0)
      return null;
    // the section is the one before the insertion point
    int j = -(i + 1) - 1;
    // Member index is position minus header position minus one; header at 4 and position 6 give
    // index 1.
    return (SelectMemberActivity.Friend)((List)this.frame.indexedMembers.get(this.frame.sectionKeys[j])).get(paramInt - this.frame.sectionPositions[j] - 1);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    MemberViewHolder3 localHolder;
    if (paramView == null)
      localHolder = null;
    else
      localHolder = (MemberViewHolder3)paramView.getTag();
    // A non-negative search result marks a header row; a negative one marks a member row.
    int i = Arrays.binarySearch(this.frame.sectionPositions, paramInt);
    // A recycled view is replaced when it has no holder or when it was built for the other row
    // kind, since the two layouts hold different child views.
    if ((localHolder == null) || ((i < 0) && (localHolder.isHeader)) || ((i >= 0) && (!localHolder.isHeader)))
    {
      paramView = this.frame.activity.getLayoutInflater().inflate(i < 0 ? R.layout.select_member_troop_member_item : R.layout.select_member_troop_member_header, paramViewGroup, false);
      localHolder = new MemberViewHolder3(this.frame);
      paramView.setTag(localHolder);
      if (i < 0)
      {
        localHolder.isHeader = false;
        localHolder.checkBox = ((CheckBox)paramView.findViewById(R.id.video_request_notification_text));
        localHolder.avatar = ((ImageView)paramView.findViewById(R.id.select_member_troop_member_face));
        localHolder.nameText = ((TextView)paramView.findViewById(R.id.select_member_troop_member_name));
      }
      else
      {
        localHolder.isHeader = true;
        localHolder.headerText = ((TextView)paramView.findViewById(R.id.select_member_troop_member_section));
      }
    }
    if (i < 0)
    {
      // Same mapping as getItem: the insertion point minus one is the section index.
      int j = -(i + 1) - 1;
      SelectMemberActivity.Friend localFriend = (SelectMemberActivity.Friend)((List)this.frame.indexedMembers.get(this.frame.sectionKeys[j])).get(paramInt - this.frame.sectionPositions[j] - 1);
      // Checked and enabled state are set on every bind because a recycled row keeps the previous
      // row's state.
      if (this.frame.activity.isSelected(localFriend.uin))
        localHolder.checkBox.setChecked(true);
      else
        localHolder.checkBox.setChecked(false);
      localHolder.avatar.setImageBitmap(getFaceBitmap(localFriend.uin, localFriend.faceType));
      localHolder.nameText.setText(localFriend.displayName);
      // The holder also records which uin and faceType it currently shows.
      localHolder.uin = localFriend.uin;
      localHolder.faceType = localFriend.faceType;
      if (!localFriend.enabled)
        localHolder.checkBox.setEnabled(false);
      else
        localHolder.checkBox.setEnabled(true);
    }
    else
    {
      localHolder.headerText.setText(String.valueOf(this.frame.sectionKeys[i]));
    }
    return paramView;
  }

  public int getHeaderLayoutId()
  {
    return R.layout.select_member_troop_member_header;
  }

  /**
   * True exactly for header rows.
   */
  public boolean isHeaderPosition(int paramInt)
  {
    return Arrays.binarySearch(this.frame.sectionPositions, paramInt) >= 0;
  }

  public void bindHeaderView(View paramView, int paramInt)
  {
    // For a member row, i becomes the insertion point minus one, the section that contains it;
    // e.g. headers at 0 and 4, position 6 gives section 1.
    int i = Arrays.binarySearch(this.frame.sectionPositions, paramInt);
    if (i < 0)
    {
      i++;
      i = -i - 1;
    }
    MemberViewHolder3 localMemberViewHolder32 = (MemberViewHolder3)paramView.getTag();
    MemberViewHolder3 localMemberViewHolder31 = localMemberViewHolder32;
    // A pinned header view may have no holder yet; one is built and tagged on first use.
    if (localMemberViewHolder31 == null)
    {
      localMemberViewHolder31 = new MemberViewHolder3(this.frame);
      localMemberViewHolder31.isHeader = true;
      localMemberViewHolder31.headerText = ((TextView)paramView.findViewById(R.id.select_member_troop_member_section));
      paramView.setTag(localMemberViewHolder31);
    }
    localMemberViewHolder31.headerText.setText(String.valueOf(this.frame.sectionKeys[i]));
  }

  /**
   * Header rows yield a FaceInfo with uin and faceType left unset.
   */
  protected Object getFaceInfo(int paramInt)
  {
    SelectMemberActivity.Friend localFriend = (SelectMemberActivity.Friend)getItem(paramInt);
    CharDividedFacePreloadBaseAdapter$FaceInfo localFaceInfo = new CharDividedFacePreloadBaseAdapter$FaceInfo(this);
    if (localFriend != null)
    {
      localFaceInfo.uin = localFriend.uin;
      localFaceInfo.faceType = localFriend.faceType;
    }
    return localFaceInfo;
  }

  /**
   * Returns the flat position of the first header whose title equals the argument, or -1 when no
   * title matches or sectionKeys is null.
   */
  public int getSectionPosition(String paramString)
  {
    if (this.frame.sectionKeys != null)
    {
      int i = 0;
      while ((i < this.frame.sectionKeys.length) && (!this.frame.sectionKeys[i].equals(paramString)))
        i++;
      if (i >= this.frame.sectionKeys.length)
        i = -1;
      return i >= 0 ? this.frame.sectionPositions[i] : -1;
    }
    return -1;
  }
}
