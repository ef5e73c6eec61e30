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
import com.tencent.mobileqq.activity.TroopMemberListActivity$SearchViewHolder;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter$FaceInfo;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.List;

/**
 * Adapter for search results: a flat list of members with no section headers, reusing the member
 * row layout.
 */
public class MemberSearchAdapter
  extends FacePreloadBaseAdapter
{
  final TroopMemberListActivity activity;
  /**
   * This list is held by reference, not copied, so changes the caller makes show up on the next
   * redraw.
   */
  private List members;
  
  public MemberSearchAdapter(TroopMemberListActivity paramTroopMemberListActivity, List paramList)
  {
    super(paramTroopMemberListActivity, paramTroopMemberListActivity.app, paramTroopMemberListActivity.searchResultList, 1, true);
    this.activity = paramTroopMemberListActivity;
    this.members = paramList;
  }
  
  @Override
  public int getCount()
  {
    if (this.members == null) {
      return 0;
    }
    // A null list gives an empty result.
    return this.members.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    // Out-of-range positions give null, which getFaceInfo relies on.
    if ((paramInt >= 0) && (paramInt < this.members.size())) {
      return this.members.get(paramInt);
    }
    return null;
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // The position doubles as the id, so ids are not stable when the result list changes.
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    TroopMemberListActivity$SearchViewHolder localSearchViewHolder;
    if (paramView == null)
    {
      paramView = TroopMemberListActivity.getInflater(this.activity).inflate(R.layout.troop_member_item, paramViewGroup, false);
      localSearchViewHolder = new TroopMemberListActivity$SearchViewHolder();
      localSearchViewHolder.contentLayout = ((RelativeLayout)paramView.findViewById(R.id.member_item_layout));
      localSearchViewHolder.sectionText = ((TextView)paramView.findViewById(R.id.section_title));
      localSearchViewHolder.avatarView = ((ImageView)paramView.findViewById(R.id.avatar));
      localSearchViewHolder.nameText = ((TextView)paramView.findViewById(R.id.name));
      localSearchViewHolder.roleText = ((TextView)paramView.findViewById(R.id.member_role));
      localSearchViewHolder.deleteText = ((TextView)paramView.findViewById(R.id.contact_action));
      localSearchViewHolder.deleteIcon = ((ImageView)paramView.findViewById(R.id.delete_icon));
      TroopMemberListActivity$SearchViewHolder.setActionButton(localSearchViewHolder, (Button)paramView.findViewById(R.id.contact_action_blank_area));
      TroopMemberListActivity$SearchViewHolder.setRightLayout(localSearchViewHolder, (RelativeLayout)paramView.findViewById(R.id.delete_layout));
      TroopMemberListActivity$SearchViewHolder.setShaderLayout(localSearchViewHolder, (ShaderAnimLayout)paramView.findViewById(R.id.shader_layout));
      paramView.setTag(localSearchViewHolder);
    }
    else
    {
      localSearchViewHolder = (TroopMemberListActivity$SearchViewHolder)paramView.getTag();
    }
    // Unlike getItem, there is no bounds check here.
    TroopMemberListActivity$ATroopMember localObject = (TroopMemberListActivity$ATroopMember)this.members.get(paramInt);
    localSearchViewHolder.contentLayout.setVisibility(View.VISIBLE);
    localSearchViewHolder.sectionText.setVisibility(View.GONE);
    // Face bitmaps are requested with type 1, the same type passed to the base constructor.
    localSearchViewHolder.avatarView.setImageBitmap(loadFace(1, localObject.uin));
    localSearchViewHolder.nameText.setText(localObject.displayName);
    localSearchViewHolder.uin = localObject.uin;
    localSearchViewHolder.roleText.setText("");
    if (TroopMemberListActivity.isDiscussionMode(this.activity))
    {
      localSearchViewHolder.nameText.setContentDescription(this.activity.getString(R.string.troop_member_name_desc) + localSearchViewHolder.nameText.getText().toString());
      TroopMemberListActivity$SearchViewHolder.getActionButton(localSearchViewHolder).setTag(localObject.uin);
      localSearchViewHolder.deleteIcon.setTag(localObject.uin);
      TroopMemberListActivity$SearchViewHolder.getActionButton(localSearchViewHolder).setOnClickListener(new SearchMemberClickListener(this, localObject));
      // The delete layout is shown only when the group info is known and the member is not the
      // owner.
      if ((TroopMemberListActivity.getDiscussionInfo(this.activity) != null) && (!localObject.uin.equals(TroopMemberListActivity.getDiscussionInfo(this.activity).ownerUin))) {
        TroopMemberListActivity$SearchViewHolder.getRightLayout(localSearchViewHolder).setVisibility(View.VISIBLE);
      } else {
        TroopMemberListActivity$SearchViewHolder.getRightLayout(localSearchViewHolder).setVisibility(View.GONE);
      }
      // Unlike the sectioned list, this description does not include the member's name.
      localSearchViewHolder.deleteIcon.setContentDescription(this.activity.getString(R.string.troop_member_delete_icon_desc));
      TroopMemberListActivity$SearchViewHolder.getActionButton(localSearchViewHolder).setContentDescription(this.activity.getString(R.string.troop_member_delete_button_desc));
      localSearchViewHolder.deleteIcon.setOnClickListener(TroopMemberListActivity.getItemClickListener(this.activity));
      // Long.parseLong assumes a numeric uin. An expanded uin of 0 means no row is expanded.
      if ((TroopMemberListActivity.getExpandedUin(this.activity) != 0L) && (TroopMemberListActivity.getExpandedUin(this.activity) == Long.parseLong(localObject.uin)))
      {
        TroopMemberListActivity$SearchViewHolder.getShaderLayout(localSearchViewHolder).show();
        localSearchViewHolder.deleteIcon.setImageResource(R.drawable.troop_member_delete_icon_expanded);
        this.activity.expandedIcon = localSearchViewHolder.deleteIcon;
      }
      else
      {
        // The shared icon reference is cleared only when nothing is expanded.
        if (TroopMemberListActivity.getExpandedUin(this.activity) == 0L) {
          this.activity.expandedIcon = null;
        }
        TroopMemberListActivity$SearchViewHolder.getShaderLayout(localSearchViewHolder).hide();
        localSearchViewHolder.deleteIcon.setImageResource(R.drawable.troop_member_delete_icon);
      }
    }
    else
    {
      if (localObject.uin.equals(this.activity.ownerUin))
      {
        localSearchViewHolder.roleText.setText(this.activity.getString(R.string.troop_member_owner));
        localSearchViewHolder.deleteText.setVisibility(View.GONE);
      }
      if (this.activity.mDeleteMode)
      {
        // The delete action is never offered on the owner. It is offered on everyone else when the
        // current account is the owner or the owner is unknown; otherwise it is offered only on
        // non-admins.
        if ((!localObject.uin.equals(this.activity.ownerUin)) && ((this.activity.app.getAccount().equals(this.activity.ownerUin)) || (this.activity.ownerUin == null) || (!TroopMemberListActivity.containsUin(this.activity.adminUins, localObject.uin))))
        {
          localSearchViewHolder.deleteText.setVisibility(View.VISIBLE);
        }
        else
        {
          localSearchViewHolder.deleteText.clearAnimation();
          localSearchViewHolder.deleteText.setVisibility(View.GONE);
        }
      }
      else
      {
        localSearchViewHolder.deleteText.setVisibility(View.GONE);
      }
      localSearchViewHolder.deleteText.setTag(localObject.uin);
      localSearchViewHolder.deleteText.setOnClickListener(new SearchInviteClickListener(this, localObject));
    }
    return paramView;
  }
  
  @Override
  protected Object getFaceKey(int paramInt)
  {
    TroopMemberListActivity$ATroopMember localATroopMember = (TroopMemberListActivity$ATroopMember)getItem(paramInt);
    FacePreloadBaseAdapter$FaceInfo localFaceInfo = new FacePreloadBaseAdapter$FaceInfo(this);
    if (localATroopMember != null) {
      localFaceInfo.uin = localATroopMember.uin;
    }
    return localFaceInfo;
  }
}
