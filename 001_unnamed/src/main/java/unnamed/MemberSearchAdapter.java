/*
 * Binds a flat list of search-result members to rows inflated from troop_member_item, keeping the
 * row's child views in a holder stored as the view tag so recycled rows skip the lookups. Each row
 * shows the avatar from the face-preload base class, the display name and, depending on the
 * activity's mode, one of two delete controls. In discussion mode the row has a delete icon, a
 * right-side layout and a shader layout, and the activity's expanded uin picks the one expanded
 * row. In group mode a delete text appears only in delete mode and only for members the current
 * account may remove. getView also writes the activity's expandedIcon field while binding.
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
import com.tencent.mobileqq.activity.TroopMemberListActivity$SearchViewHolder;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter;
import com.tencent.mobileqq.adapter.FacePreloadBaseAdapter$FaceInfo;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.List;

public class MemberSearchAdapter
  extends FacePreloadBaseAdapter
{
  final TroopMemberListActivity activity;
  private List members;
  
  public MemberSearchAdapter(TroopMemberListActivity activity, List members)
  {
    super(activity, activity.app, activity.searchResultList, 1, true);
    this.activity = activity;
    // getCount, getItem and getView all read this list, not the list handed to the base class.
    this.members = members;
  }
  
  @Override
  public int getCount()
  {
    // A null list yields zero rows.
    if (this.members == null) {
      return 0;
    }
    return this.members.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    // Positions outside the list return null, and getFaceKey relies on that to leave the face info
    // without a uin.
    if ((position >= 0) && (position < this.members.size())) {
      return this.members.get(position);
    }
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    // The row id is just its position.
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TroopMemberListActivity$SearchViewHolder holder;
    // Child views are looked up only when a row is first inflated; later binds read the holder
    // back from the tag.
    if (convertView == null)
    {
      convertView = TroopMemberListActivity.getInflater(this.activity).inflate(R.layout.troop_member_item, parent, false);
      holder = new TroopMemberListActivity$SearchViewHolder();
      holder.contentLayout = ((RelativeLayout)convertView.findViewById(R.id.member_item_layout));
      holder.sectionText = ((TextView)convertView.findViewById(R.id.section_title));
      holder.avatarView = ((ImageView)convertView.findViewById(R.id.avatar));
      holder.nameText = ((TextView)convertView.findViewById(R.id.name));
      holder.roleText = ((TextView)convertView.findViewById(R.id.member_role));
      holder.deleteText = ((TextView)convertView.findViewById(R.id.contact_action));
      holder.deleteIcon = ((ImageView)convertView.findViewById(R.id.delete_icon));
      TroopMemberListActivity$SearchViewHolder.setActionButton(holder, (Button)convertView.findViewById(R.id.contact_action_blank_area));
      TroopMemberListActivity$SearchViewHolder.setRightLayout(holder, (RelativeLayout)convertView.findViewById(R.id.delete_layout));
      TroopMemberListActivity$SearchViewHolder.setShaderLayout(holder, (ShaderAnimLayout)convertView.findViewById(R.id.shader_layout));
      convertView.setTag(holder);
    }
    else
    {
      holder = (TroopMemberListActivity$SearchViewHolder)convertView.getTag();
    }
    // Unlike getItem, this read has no range check, so the position must be below getCount.
    TroopMemberListActivity$ATroopMember member = (TroopMemberListActivity$ATroopMember)this.members.get(position);
    // The layout also carries a section title, which search rows always hide.
    holder.contentLayout.setVisibility(View.VISIBLE);
    holder.sectionText.setVisibility(View.GONE);
    holder.avatarView.setImageBitmap(loadFace(1, member.uin));
    holder.nameText.setText(member.displayName);
    holder.uin = member.uin;
    // Recycled rows may still show the owner label from an earlier member, so the role text is
    // cleared first.
    holder.roleText.setText("");
    if (TroopMemberListActivity.isDiscussionMode(this.activity))
    {
      holder.nameText.setContentDescription(this.activity.getString(R.string.troop_member_name_desc) + holder.nameText.getText().toString());
      // The action button and delete icon carry the uin as their tag, so the shared item listener
      // set below can tell which member was tapped.
      TroopMemberListActivity$SearchViewHolder.getActionButton(holder).setTag(member.uin);
      holder.deleteIcon.setTag(member.uin);
      TroopMemberListActivity$SearchViewHolder.getActionButton(holder).setOnClickListener(new SearchMemberClickListener(this, member));
      // The right layout is hidden for the discussion's owner, and also whenever the discussion
      // info is null.
      if ((TroopMemberListActivity.getDiscussionInfo(this.activity) != null) && (!member.uin.equals(TroopMemberListActivity.getDiscussionInfo(this.activity).ownerUin))) {
        TroopMemberListActivity$SearchViewHolder.getRightLayout(holder).setVisibility(View.VISIBLE);
      } else {
        TroopMemberListActivity$SearchViewHolder.getRightLayout(holder).setVisibility(View.GONE);
      }
      holder.deleteIcon.setContentDescription(this.activity.getString(R.string.troop_member_delete_icon_desc));
      TroopMemberListActivity$SearchViewHolder.getActionButton(holder).setContentDescription(this.activity.getString(R.string.troop_member_delete_button_desc));
      holder.deleteIcon.setOnClickListener(TroopMemberListActivity.getItemClickListener(this.activity));
      // An expanded uin of 0 means no row is expanded; because of short-circuiting, Long.parseLong
      // on member.uin runs only when some uin is expanded.
      if ((TroopMemberListActivity.getExpandedUin(this.activity) != 0L) && (TroopMemberListActivity.getExpandedUin(this.activity) == Long.parseLong(member.uin)))
      {
        TroopMemberListActivity$SearchViewHolder.getShaderLayout(holder).show();
        holder.deleteIcon.setImageResource(R.drawable.troop_member_delete_icon_expanded);
        // The activity keeps the icon of the expanded row so it can reach that row later.
        this.activity.expandedIcon = holder.deleteIcon;
      }
      else
      {
        // The stored icon is cleared only when nothing is expanded, so a row for a different
        // member does not wipe the reference set by the expanded row.
        if (TroopMemberListActivity.getExpandedUin(this.activity) == 0L) {
          this.activity.expandedIcon = null;
        }
        TroopMemberListActivity$SearchViewHolder.getShaderLayout(holder).hide();
        holder.deleteIcon.setImageResource(R.drawable.troop_member_delete_icon);
      }
    }
    else
    {
      // In group mode the owner gets the owner label and loses the delete text.
      if (member.uin.equals(this.activity.ownerUin))
      {
        holder.roleText.setText(this.activity.getString(R.string.troop_member_owner));
        holder.deleteText.setVisibility(View.GONE);
      }
      if (this.activity.mDeleteMode)
      {
        // The delete text shows only for non-owners, and only when the current account is the
        // owner, the owner is unknown, or the member is not an admin. For example, an admin
        // viewing sees it on ordinary members but not on other admins.
        if ((!member.uin.equals(this.activity.ownerUin)) && ((this.activity.app.getAccount().equals(this.activity.ownerUin)) || (this.activity.ownerUin == null) || (!TroopMemberListActivity.containsUin(this.activity.adminUins, member.uin))))
        {
          holder.deleteText.setVisibility(View.VISIBLE);
        }
        else
        {
          // Any animation still on the recycled delete text is cleared before it is hidden.
          holder.deleteText.clearAnimation();
          holder.deleteText.setVisibility(View.GONE);
        }
      }
      else
      {
        // Outside delete mode the delete text is hidden for every member.
        holder.deleteText.setVisibility(View.GONE);
      }
      // Each bind attaches a new listener holding this row's member, so a recycled view never acts
      // on a member it showed earlier.
      holder.deleteText.setTag(member.uin);
      holder.deleteText.setOnClickListener(new SearchInviteClickListener(this, member));
    }
    return convertView;
  }
  
  @Override
  protected Object getFaceKey(int position)
  {
    // getItem returns null for a position outside the list, and then the face info is returned
    // without a uin.
    TroopMemberListActivity$ATroopMember member = (TroopMemberListActivity$ATroopMember)getItem(position);
    FacePreloadBaseAdapter$FaceInfo faceInfo = new FacePreloadBaseAdapter$FaceInfo(this);
    if (member != null) {
      faceInfo.uin = member.uin;
    }
    return faceInfo;
  }
}
