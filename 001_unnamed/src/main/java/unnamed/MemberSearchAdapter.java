package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.activity.TroopMemberListActivity$ATroopMember;
import com.tencent.mobileqq.activity.TroopMemberListActivity$SearchViewHolder;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter;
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
    super(paramTroopMemberListActivity, paramTroopMemberListActivity.app, paramTroopMemberListActivity.searchListView, 1, true);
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
      paramView = TroopMemberListActivity.getInflater(this.activity).inflate(2130904307, paramViewGroup, false);
      localSearchViewHolder = new TroopMemberListActivity$SearchViewHolder();
      localSearchViewHolder.itemLayout = ((RelativeLayout)paramView.findViewById(2131298632));
      localSearchViewHolder.sectionText = ((TextView)paramView.findViewById(2131297386));
      localSearchViewHolder.avatarView = ((ImageView)paramView.findViewById(2131297388));
      localSearchViewHolder.nameText = ((TextView)paramView.findViewById(2131297215));
      localSearchViewHolder.roleText = ((TextView)paramView.findViewById(2131300959));
      localSearchViewHolder.deleteText = ((TextView)paramView.findViewById(2131300960));
      localSearchViewHolder.deleteIcon = ((ImageView)paramView.findViewById(2131300957));
      TroopMemberListActivity$SearchViewHolder.setDeleteButton(localSearchViewHolder, (Button)paramView.findViewById(2131300961));
      TroopMemberListActivity$SearchViewHolder.setDeleteLayout(localSearchViewHolder, (RelativeLayout)paramView.findViewById(2131300956));
      TroopMemberListActivity$SearchViewHolder.setShaderLayout(localSearchViewHolder, (ShaderAnimLayout)paramView.findViewById(2131296463));
      paramView.setTag(localSearchViewHolder);
    }
    else
    {
      localSearchViewHolder = (TroopMemberListActivity$SearchViewHolder)paramView.getTag();
    }
    // Unlike getItem, there is no bounds check here.
    TroopMemberListActivity$ATroopMember localObject = (TroopMemberListActivity$ATroopMember)this.members.get(paramInt);
    localSearchViewHolder.itemLayout.setVisibility(0);
    localSearchViewHolder.sectionText.setVisibility(8);
    // Face bitmaps are requested with type 1, the same type passed to the base constructor.
    localSearchViewHolder.avatarView.setImageBitmap(getFaceBitmap(1, localObject.uin));
    localSearchViewHolder.nameText.setText(localObject.name);
    localSearchViewHolder.uin = localObject.uin;
    localSearchViewHolder.roleText.setText("");
    if (TroopMemberListActivity.isManageMode(this.activity))
    {
      localSearchViewHolder.nameText.setContentDescription(this.activity.getString(2131496623) + localSearchViewHolder.nameText.getText().toString());
      TroopMemberListActivity$SearchViewHolder.getDeleteButton(localSearchViewHolder).setTag(localObject.uin);
      localSearchViewHolder.deleteIcon.setTag(localObject.uin);
      TroopMemberListActivity$SearchViewHolder.getDeleteButton(localSearchViewHolder).setOnClickListener(new SearchMemberClickListener(this, localObject));
      // The delete layout is shown only when the group info is known and the member is not the
      // owner.
      if ((TroopMemberListActivity.getTroopInfo(this.activity) != null) && (!localObject.uin.equals(TroopMemberListActivity.getTroopInfo(this.activity).ownerUin))) {
        TroopMemberListActivity$SearchViewHolder.getDeleteLayout(localSearchViewHolder).setVisibility(0);
      } else {
        TroopMemberListActivity$SearchViewHolder.getDeleteLayout(localSearchViewHolder).setVisibility(8);
      }
      // Unlike the sectioned list, this description does not include the member's name.
      localSearchViewHolder.deleteIcon.setContentDescription(this.activity.getString(2131496620));
      TroopMemberListActivity$SearchViewHolder.getDeleteButton(localSearchViewHolder).setContentDescription(this.activity.getString(2131496621));
      localSearchViewHolder.deleteIcon.setOnClickListener(TroopMemberListActivity.getDeleteIconClickListener(this.activity));
      // Long.parseLong assumes a numeric uin. An expanded uin of 0 means no row is expanded.
      if ((TroopMemberListActivity.getExpandedUin(this.activity) != 0L) && (TroopMemberListActivity.getExpandedUin(this.activity) == Long.parseLong(localObject.uin)))
      {
        TroopMemberListActivity$SearchViewHolder.getShaderLayout(localSearchViewHolder).show();
        localSearchViewHolder.deleteIcon.setImageResource(2130840874);
        this.activity.expandedIcon = localSearchViewHolder.deleteIcon;
      }
      else
      {
        // The shared icon reference is cleared only when nothing is expanded.
        if (TroopMemberListActivity.getExpandedUin(this.activity) == 0L) {
          this.activity.expandedIcon = null;
        }
        TroopMemberListActivity$SearchViewHolder.getShaderLayout(localSearchViewHolder).hide();
        localSearchViewHolder.deleteIcon.setImageResource(2130840873);
      }
    }
    else
    {
      if (localObject.uin.equals(this.activity.ownerUin))
      {
        localSearchViewHolder.roleText.setText(this.activity.getString(2131495888));
        localSearchViewHolder.deleteText.setVisibility(8);
      }
      if (this.activity.deleteMode)
      {
        // The delete action is never offered on the owner. It is offered on everyone else when the
        // current account is the owner or the owner is unknown; otherwise it is offered only on
        // non-admins.
        if ((!localObject.uin.equals(this.activity.ownerUin)) && ((this.activity.app.getAccount().equals(this.activity.ownerUin)) || (this.activity.ownerUin == null) || (!this.activity.adminUins.contains(localObject.uin))))
        {
          localSearchViewHolder.deleteText.setVisibility(0);
        }
        else
        {
          localSearchViewHolder.deleteText.clearAnimation();
          localSearchViewHolder.deleteText.setVisibility(8);
        }
      }
      else
      {
        localSearchViewHolder.deleteText.setVisibility(8);
      }
      localSearchViewHolder.deleteText.setTag(localObject.uin);
      localSearchViewHolder.deleteText.setOnClickListener(new SearchInviteClickListener(this, localObject));
    }
    return paramView;
  }
  
  protected Object getFaceInfo(int paramInt)
  {
    TroopMemberListActivity$ATroopMember localATroopMember = (TroopMemberListActivity$ATroopMember)getItem(paramInt);
    FacePreloadBaseAdapter.FaceInfo localFaceInfo = new FacePreloadBaseAdapter.FaceInfo(this);
    if (localATroopMember != null) {
      localFaceInfo.uin = localATroopMember.uin;
    }
    return localFaceInfo;
  }
}
