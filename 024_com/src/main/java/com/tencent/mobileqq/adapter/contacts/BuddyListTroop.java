/*
 * Renders one troop or discussion row with a swipe menu. The type passed to the constructor
 * decides how the wrapped entity is cast and shown: 2 means discussion, anything else means troop.
 * The constructor builds the menu builder from the static one-entry menu-id arrays, and getView
 * uses it to wrap each freshly inflated layout. Every bind fills the name, sets the holder type,
 * shows or hides a member count, and ends with bindView for menu refresh and scroll.
 * configureMenuItems enables only the first menu slot.
 */
package com.tencent.mobileqq.adapter.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.DiscussionManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.widget.SwipRightMenuBuilder$SwipRightMenuItem;

public class BuddyListTroop
  extends BuddyListItem
{
  /**
   * Each menu-id array holds one id and is shared by all instances through the overridden getters.
   */
  private static final int[] leftMenuIds = { 2131436410 };
  private static final int[] middleMenuIds = { 2130838773 };
  private static final int[] rightMenuIds;
  private DiscussionManager discussionManager;
  private int type;
  
  static
  {
    rightMenuIds = new int[] { 2131500775 };
  }
  
  /**
   * createMenuBuilder runs after super, so the overridden getters supply this class's arrays. The
   * discussion manager is fetched only for type 2, the only getView branch that reads it.
   */
  public BuddyListTroop(QQAppInterface paramQQAppInterface, Context paramContext, Entity paramEntity, int paramInt)
  {
    super(paramQQAppInterface, paramContext, paramEntity);
    this.type = paramInt;
    this.menuBuilder = createMenuBuilder(this.context);
    if (paramInt == 2) {
      this.discussionManager = ((DiscussionManager)paramQQAppInterface.getManager(52));
    }
    this.itemType = 0;
  }
  
  @Override
  public View getView(int paramInt1, int paramInt2, View paramView, ViewGroup paramViewGroup, View.OnClickListener paramOnClickListener)
  {
    BuddyListTroop$TroopDisChildTag localTroopDisChildTag;
    if ((paramView != null) && ((paramView.getTag() instanceof BuddyListTroop$TroopDisChildTag)))
    {
      localTroopDisChildTag = (BuddyListTroop$TroopDisChildTag)paramView.getTag();
    }
    else
    {
      // Inflated without a parent, then wrapped by the menu builder; view lookups go through the
      // wrapped view it returns.
      View localView = LayoutInflater.from(this.context).inflate(2130903467, null);
      localTroopDisChildTag = new BuddyListTroop$TroopDisChildTag();
      paramView = this.menuBuilder.createView(this.context, localView, localTroopDisChildTag, -1);
      localTroopDisChildTag.nameView = ((TextView)paramView.findViewById(2131429663));
      localTroopDisChildTag.avatarView = ((ImageView)paramView.findViewById(2131428326));
      ((RelativeLayout.LayoutParams)localTroopDisChildTag.avatarView.getLayoutParams()).leftMargin = AIOUtils.dp2px(12.0F, this.context.getResources());
      localTroopDisChildTag.countView = ((TextView)paramView.findViewById(2131429669));
      paramView.setTag(localTroopDisChildTag);
    }
    // The background is reset on each bind rather than only at inflation.
    localTroopDisChildTag.contentView.setBackgroundResource(2130838674);
    if (this.type == 2)
    {
      DiscussionInfo localDiscussionInfo = (DiscussionInfo)this.entity;
      localTroopDisChildTag.uin = localDiscussionInfo.uin;
      localTroopDisChildTag.data = localDiscussionInfo;
      // Holder type 101 is set for discussion rows and 4 for troop rows below.
      localTroopDisChildTag.type = 101;
      localTroopDisChildTag.nameView.setText(localDiscussionInfo.discussionName);
      localTroopDisChildTag.countView.setVisibility(0);
      // A discussion with 5 members shows "(5)" after its name.
      localTroopDisChildTag.countView.setText(String.format("(%d)", new Object[] { Integer.valueOf(this.discussionManager.getMemberCount(localDiscussionInfo.uin)) }));
    }
    else
    {
      TroopInfo localTroopInfo = (TroopInfo)this.entity;
      localTroopDisChildTag.uin = localTroopInfo.troopuin;
      localTroopDisChildTag.data = localTroopInfo;
      localTroopDisChildTag.type = 4;
      localTroopDisChildTag.nameView.setText(localTroopInfo.getTroopName());
      // Hidden for troops, so a recycled discussion view does not keep a stale count.
      localTroopDisChildTag.countView.setVisibility(8);
    }
    localTroopDisChildTag.nameView.setTextColor(this.context.getResources().getColor(2131559936));
    // paramInt2 is passed as the row position, which bindView compares with the adapter's
    // opened-menu position.
    bindView(paramView, paramInt2, localTroopDisChildTag, paramOnClickListener);
    return paramView;
  }
  
  @Override
  protected int[] getLeftMenuIds()
  {
    return leftMenuIds;
  }
  
  @Override
  protected int[] getRightMenuIds()
  {
    return rightMenuIds;
  }
  
  @Override
  protected int[] getMiddleMenuIds()
  {
    return middleMenuIds;
  }
  
  @Override
  public void configureMenuItems(int paramInt, SwipRightMenuBuilder$SwipRightMenuItem[] paramArrayOfSwipRightMenuItem)
  {
    // With a null or empty array there is nothing to configure.
    if ((paramArrayOfSwipRightMenuItem == null) || (paramArrayOfSwipRightMenuItem.length <= 0)) {
      return;
    }
    int i = 0;
    // This is an if, not a loop, so only index 0 gets type 0 and index 0. With three items, for
    // example, the result is (0,0), (-1,-1), (-1,-1).
    if (i < paramArrayOfSwipRightMenuItem.length)
    {
      paramArrayOfSwipRightMenuItem[i].menuType = 0;
      paramArrayOfSwipRightMenuItem[i].menuIndex = 0;
      i += 1;
    }
    for (;;)
    {
      if (i >= paramArrayOfSwipRightMenuItem.length) {
        break;
      }
      // Every slot after the first is set to -1 for both type and index.
      paramArrayOfSwipRightMenuItem[i].menuType = -1;
      paramArrayOfSwipRightMenuItem[i].menuIndex = -1;
      i += 1;
    }
  }
}
