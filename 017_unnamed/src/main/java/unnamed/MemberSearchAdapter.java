/*
 * Adapter for the member search results: it builds recycled rows showing each member's name with
 * optional remark, an owner or admin label and an avatar, and feeds the face-preload base class
 * the account number and face type to fetch for each position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter;

import java.util.List;

public class MemberSearchAdapter extends FacePreloadBaseAdapter
{
  /**
   * The list passed in is stored as given, not copied, so changes to it show on the next notify.
   */
  private List<TroopMemberItem> members;
  final TroopMemberListActivity activity;
  public MemberSearchAdapter(TroopMemberListActivity activity, List paramList) {
    super(activity, TroopMemberListActivity.getFaceAdapterApp(activity), activity.searchListView);
    this.activity = activity;
    this.members = paramList;
  }
  public int getCount()
  {
    // No list means an empty result list.
    if (this.members == null)
      return 0;
    return this.members.size();
  }
  
  public Object getItem(int paramInt)
  {
    // Positions outside the list return null instead of throwing, which getFaceInfo relies on.
    if ((paramInt >= 0) && (paramInt < this.members.size()))
      return this.members.get(paramInt);
    return null;
  }
  
  public long getItemId(int paramInt)
  {
    // The position doubles as the row id, so ids are not stable across list changes.
    return paramInt;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    MemberViewHolder vh;
    // A new row is inflated only when no recycled view is offered; the holder is stored as the tag
    // so later calls skip the lookups.
    if (paramView == null)
    {
      paramView = activity.getLayoutInflater().inflate(R.layout.troop_member_item, paramViewGroup, false);
      vh = new MemberViewHolder(this.activity, null);
      vh.avatar = ((ImageView)paramView.findViewById(R.id.avatar));
      vh.nameText = ((TextView)paramView.findViewById(R.id.name));
      vh.statusText = ((TextView)paramView.findViewById(R.id.status));
      paramView.setTag(vh);
    }
    else
    {
      vh = (MemberViewHolder)paramView.getTag();
    }
    
    TroopMemberItem member = this.members.get(paramInt);
    // The remark is appended only if non-empty and different from the nickname: nickname Tom with
    // remark Tommy shows "Tom(Tommy)", while remark Tom shows just "Tom".
    if ((member.remark != null) && (member.remark.length() > 0) && (!member.remark.equals(member.nickName)))
      vh.nameText.setText(member.nickName + "(" + member.remark + ")");
    else
      vh.nameText.setText(member.nickName);
    vh.uin = member.uin;
    
    // Recycled rows keep old text, so the status is cleared before a label may be set.
    vh.statusText.setText("");
    // Owner is checked first, so an owner also listed as admin shows only the owner label.
    if (member.uin.equals(activity.ownerUin)) 
      vh.statusText.setText(R.string.troop_owner);
    else if (activity.adminUins.contains(member.uin))
      vh.statusText.setText(R.string.troop_admin);
    // getFaceBitmap comes from the preload base class and is keyed by account number and face
    // type.
    vh.avatar.setImageBitmap(getFaceBitmap(member.uin, member.faceType));
    
    return paramView;
  }
  
  protected Object getFaceInfo(int paramInt)
  {
    // getItem yields null for an out-of-range position; the face info is then returned unfilled.
    TroopMemberItem member = (TroopMemberItem)getItem(paramInt);
    FacePreloadBaseAdapter.FaceInfo faceInfo = new FacePreloadBaseAdapter.FaceInfo(this);
    if (member != null)
    {
      faceInfo.uin = member.uin;
      faceInfo.faceType = member.faceType;
    }
    return faceInfo;
  }
}
