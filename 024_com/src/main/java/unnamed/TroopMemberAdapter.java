/*
 * Adapts a list of TroopMemberItem entries to list rows for ChatHistoryTroopMemberFragment,
 * reading the fragment's inflater, mode, selection manager and item binder on each bind.
 * getItemViewType picks one of two layouts. getView inflates or reuses a TroopMemberViewHolder and
 * tags its views with the member's uin and position. The drawing itself is left to the fragment's
 * bindMember and itemBinder.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.activity.history.ChatHistoryTroopMemberFragment;
import com.tencent.mobileqq.utils.VipUtils;

import java.util.List;

public class TroopMemberAdapter
  extends FaceDecoderAdapter
{
  final ChatHistoryTroopMemberFragment fragment;
  public List<TroopMemberItem> members;
  
  public TroopMemberAdapter(ChatHistoryTroopMemberFragment fragment, List members)
  {
    super(fragment.getActivity(), fragment.appRuntime, fragment.sessionInfo, 1, true);
    this.fragment = fragment;
    this.members = members;
  }
  
  @Override
  public int getCount()
  {
    if (this.members == null) {
      return 0;
    }
    return this.members.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    // A position out of range returns null instead of throwing.
    if ((position < 0) || (position >= this.members.size())) {
      return null;
    }
    return this.members.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    // Type 1 applies only when the fragment is expandable. For example, an empty remark,
    // uniqueName "a" and displayName "b" give 1, while equal names or any remark give 0.
    if (ChatHistoryTroopMemberFragment.isExpandable(this.fragment))
    {
      TroopMemberItem member = this.members.get(position);
      // Members without a remark whose display name differs from the unique name get the extended layout
      if ((TextUtils.isEmpty(member.remark)) && (!TextUtils.isEmpty(member.uniqueName))
          && (!TextUtils.isEmpty(member.displayName)) && (!member.displayName.equals(member.uniqueName))) {
        return 1;
      }
    }
    return 0;
  }
  
  @Override
  public int getViewTypeCount()
  {
    // Matches the two values getItemViewType returns, so the list hands back only convertViews of
    // the same type, and the holder taken from the tag fits the layout.
    return 2;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    int viewType = getItemViewType(position);
    TroopMemberViewHolder holder;
    if (convertView == null)
    {
      View itemView;
      if (viewType == 0)
      {
        itemView = this.fragment.inflater.inflate(2131562752, parent, false);
        holder = new TroopMemberViewHolder(itemView, false);
      }
      else
      {
        itemView = this.fragment.inflater.inflate(2131562756, parent, false);
        holder = new TroopMemberViewHolder(itemView, true);
      }
      itemView.setTag(holder);
      convertView = itemView;
    }
    else
    {
      holder = (TroopMemberViewHolder)convertView.getTag();
    }
    TroopMemberItem member = this.members.get(position);
    // Row views carry the member's uin as their tag and the slide item carries the position, so
    // click handlers can find the member.
    holder.dateView.setTag(member.uin);
    holder.deleteView.setTag(member.uin);
    holder.contentView.setTag(member.uin);
    holder.slideView.setTag(Integer.valueOf(position));
    // The last argument tells bindMember whether the extended layout is in use.
    this.fragment.bindMember(holder, member, getFaceUrl(1, member.uin), true, viewType == 1);
    // In mode 12 the avatar view is shown only for members in the fragment's selected set.
    if (this.fragment.mode == 12)
    {
      if (this.fragment.selectionManager.selectedMembers.contains(member)) {
        holder.avatarView.setVisibility(0);
      } else {
        holder.avatarView.setVisibility(8);
      }
    }
    if (this.fragment.itemBinder != null)
    {
      this.fragment.itemBinder.bindItem(holder, member);
      // When the binder leaves the footer visible, the last-message text is capped at
      // VipUtils.getTextMaxWidth(2), and the same width is passed to updateRightLayout.
      if (holder.footerView.getVisibility() == 0)
      {
        int maxWidth = VipUtils.getTextMaxWidth(2);
        holder.lastMsgView.setMaxWidth(maxWidth);
        ChatHistoryTroopMemberFragment.updateRightLayout(this.fragment.appRuntime, holder.lastMsgView, holder.rightView, member.uin, maxWidth);
      }
    }
    return convertView;
  }
}
