/*
 * Shows troops, discussions and buddy groups as one expandable list by delegating to three
 * sub-adapters. Group 0 maps to the troop adapter, group 1 to the discussion adapter, and each
 * group n from 2 on to buddy group n - 2, so the group count is 2 plus the buddy adapter's group
 * count. A child view is reused only when its holder's type matches the sub-adapter about to bind
 * it, and each returned view is stamped with that type. Refreshes go to the sub-adapters before
 * this adapter notifies its own observers.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;

import unnamed.ChildViewHolder;
import unnamed.GroupViewHolder;

public class ContactsAdapter extends BaseExpandableListAdapter
{
  private static final int GROUP_INDEX_DISCUSSION = 1;
  private static final int GROUP_INDEX_TROOP = 0;
  /**
   * Bit flags for notifyRefresh: 1 is troop, 2 is discussion and 4 is buddy; 7 combines all three.
   */
  public static final int REFRESH_ITEM_ALL = 7;
  public static final int REFRESH_ITEM_BUDDY_LIST = 4;
  public static final int REFRESH_ITEM_DISCUSSION_LIST = 2;
  public static final int REFRESH_ITEM_TROOP_LIST = 1;
  private static final int SPECIAL_GROUP_COUNT = 2;
  /**
   * Same values as the literals stored in ChildViewHolder.type: 0 for troop, 1 for discussion, 2
   * for buddy.
   */
  private static final int TAG_BUDDY_LIST_ITEM_VIEW = 2;
  private static final int TAG_DISCUSSION_LIST_ITEM_VIEW = 1;
  private static final int TAG_TROOP_LIST_ITEM_VIEW = 0;
  private QQAppInterface app;
  private BuddyListAdapter buddyAdapter;
  private Context context;
  private DiscussionListAdapter2 discussionAdapter;
  private TroopListAdapter2 troopAdapter;

  /**
   * Private, so instances can only be created inside this class; all three sub-adapters share the
   * same context and app.
   */
  private ContactsAdapter(Context paramContext, QQAppInterface paramQQAppInterface)
  {
    this.context = paramContext;
    this.app = paramQQAppInterface;
    this.troopAdapter = new TroopListAdapter2(this.context, paramQQAppInterface);
    this.discussionAdapter = new DiscussionListAdapter2(this.context, paramQQAppInterface);
    this.buddyAdapter = new BuddyListAdapter(this.context, paramQQAppInterface, null);
  }

  @Override
  public Object getChild(int paramInt1, int paramInt2)
  {
    if (paramInt1 == 0)
      return this.troopAdapter.getItem(paramInt2);
    if (paramInt1 == 1)
      return this.discussionAdapter.getItem(paramInt2);
    // Example: group 3 asks the buddy adapter for its group 1.
    return this.buddyAdapter.getChild(paramInt1 - 2, paramInt2);
  }

  @Override
  public long getChildId(int paramInt1, int paramInt2)
  {
    if (paramInt1 == 0)
      return this.troopAdapter.getItemId(paramInt2);
    if (paramInt1 == 1)
      return this.discussionAdapter.getItemId(paramInt2);
    return this.buddyAdapter.getChildId(paramInt1 - 2, paramInt2);
  }

  @Override
  public View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    if (paramInt1 == 0)
    {
      View localView3 = paramView;
      if (paramView != null)
      {
        // A recycled view with a different holder type is passed on as null, so the troop adapter
        // builds a fresh view instead of binding into another kind's layout.
        ChildViewHolder localChildViewHolder3 = (ChildViewHolder)paramView.getTag();
        localView3 = paramView;
        if (localChildViewHolder3.type != 0)
          localView3 = null;
      }
      View localView1 = this.troopAdapter.getView(paramInt2, localView3, paramViewGroup);
      ((ChildViewHolder)localView1.getTag()).type = 0;
      return localView1;
    }
    View localView2;
    if (paramInt1 == 1)
    {
      localView2 = paramView;
      if (paramView != null)
      {
        ChildViewHolder localChildViewHolder2 = (ChildViewHolder)paramView.getTag();
        localView2 = paramView;
        if (localChildViewHolder2.type != 1)
          localView2 = null;
      }
      localView2 = this.discussionAdapter.getView(paramInt2, localView2, paramViewGroup);
      ((ChildViewHolder)localView2.getTag()).type = 1;
      return localView2;
    }
    localView2 = paramView;
    if (paramView != null)
    {
      ChildViewHolder localChildViewHolder1 = (ChildViewHolder)paramView.getTag();
      localView2 = paramView;
      if (localChildViewHolder1.type != 2)
        localView2 = null;
    }
    // Buddy groups use the group index minus the two leading special groups.
    View localView4 = this.buddyAdapter.getChildView(paramInt1 - 2, paramInt2, paramBoolean, localView2, paramViewGroup);
    ((ChildViewHolder)localView4.getTag()).type = 2;
    return localView4;
  }

  @Override
  public int getChildrenCount(int paramInt)
  {
    if (paramInt == 0)
      return this.troopAdapter.getCount();
    if (paramInt == 1)
      return this.discussionAdapter.getCount();
    return this.buddyAdapter.getChildrenCount(paramInt - 2);
  }

  @Override
  public Object getGroup(int paramInt)
  {
    // No group objects are provided; getGroupId returns 0 for every group, and ids are declared
    // unstable.
    return null;
  }

  @Override
  public int getGroupCount()
  {
    return 2 + this.buddyAdapter.getGroupCount();
  }

  @Override
  public long getGroupId(int paramInt)
  {
    return 0L;
  }

  @Override
  public View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    View localView;
    GroupViewHolder localGroupViewHolder;
    if (paramView == null)
    {
      // This adapter's own header layout is inflated only when no view is offered; for buddy
      // groups that view is still handed to the buddy adapter, which returns the view actually
      // shown.
      localView = LayoutInflater.from(this.context).inflate(2130903220, paramViewGroup, false);
      localGroupViewHolder = new GroupViewHolder();
      localGroupViewHolder.title = ((TextView)localView.findViewById(2131624430));
      localGroupViewHolder.count = ((TextView)localView.findViewById(2131624431));
      localView.setTag(localGroupViewHolder);
    }
    else
    {
      localGroupViewHolder = (GroupViewHolder)paramView.getTag();
      localView = paramView;
    }
    if (paramInt == 0)
    {
      // Fixed Chinese labels shown with the current row count of the matching sub-adapter.
      localGroupViewHolder.title.setText("群");
      localGroupViewHolder.count.setText(String.valueOf(this.troopAdapter.getCount()));
    }
    else if (paramInt == 1)
    {
      localGroupViewHolder.title.setText("讨论组");
      localGroupViewHolder.count.setText(String.valueOf(this.discussionAdapter.getCount()));
    }
    else
    {
      localView = this.buddyAdapter.getGroupView(paramInt - 2, paramBoolean, localView, paramViewGroup);
    }
    return localView;
  }

  @Override
  public boolean hasStableIds()
  {
    return false;
  }

  @Override
  public boolean isChildSelectable(int paramInt1, int paramInt2)
  {
    return true;
  }

  @Override
  public void notifyDataSetChanged()
  {
    // Refreshes every sub-adapter before notifying this adapter's observers.
    this.buddyAdapter.notifyDataSetChanged();
    this.troopAdapter.notifyDataSetChanged();
    this.discussionAdapter.notifyDataSetChanged();
    super.notifyDataSetChanged();
  }

  private void notifyRefresh(int paramInt)
  {
    // Example: flags 5 (4 | 1) refresh only the buddy and troop lists; this adapter's own
    // observers are notified whatever the flags.
    if ((paramInt & 0x4) != 0)
      this.buddyAdapter.notifyDataSetChanged();
    if ((paramInt & 0x1) != 0)
      this.troopAdapter.notifyDataSetChanged();
    if ((paramInt & 0x2) != 0)
      this.discussionAdapter.notifyDataSetChanged();
    super.notifyDataSetChanged();
  }
}
