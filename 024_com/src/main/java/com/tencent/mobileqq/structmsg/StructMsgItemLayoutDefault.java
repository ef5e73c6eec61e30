package com.tencent.mobileqq.structmsg;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;

import java.util.Collection;

/**
 * Layout type 0: vertical list with 5dp base padding, plus extra padding on the flagged sides.
 */
public class StructMsgItemLayoutDefault extends AbsStructMsgItem
{
  StructMsgItemLayoutDefault()
  {
    this.layoutType = 0;
  }

  StructMsgItemLayoutDefault(int paramInt)
  {
    super(paramInt);
    this.layoutType = 0;
  }

  StructMsgItemLayoutDefault(Collection paramCollection)
  {
    super(paramCollection);
    this.layoutType = 0;
  }

  @Override
  public View buildView(Context paramContext)
  {
    Resources localResources = paramContext.getResources();
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -2);
    int paddingLeft = localResources.getDimensionPixelSize(R.dimen.video_msgbox_bg_top);
    int paddingRight = localResources.getDimensionPixelSize(R.dimen.video_msgbox_bg_right);
    // Example: with flag 1 set, top padding is the extra padding plus 5dp; without it, 5dp alone.
    int basePadding = AIOUtils.dp2px(5.0F, localResources);
    int paddingTop;
    if (hasFlag(1))
      paddingTop = getExtraPadding(paramContext) + basePadding;
    else
      paddingTop = basePadding;
    int paddingBottom;
    if (hasFlag(2))
      paddingBottom = basePadding + getExtraPadding(paramContext);
    else
      paddingBottom = basePadding;
    localLinearLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    localLinearLayout.setLayoutParams(localLayoutParams1);
    // A background is set only when action data exists.
    if (!TextUtils.isEmpty(this.actionData))
      localLinearLayout.setBackgroundResource(R.drawable.qb_photoedit_dress_smartitem_hover);
    int size = this.elements.size();
    for (int index = 0; index < size; index++)
    {
      AbsStructMsgElement localAbsStructMsgElement = (AbsStructMsgElement)this.elements.get(index);
      View localView = localAbsStructMsgElement.buildView(paramContext);
      // A null view stops the loop, so no later element is shown either.
      if (localView == null)
        break;
      int pictureInset = AIOUtils.dp2px(10.0F, localResources);
      int itemSpacing = AIOUtils.dp2px(5.0F, localResources);
      LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -2);
      if (index > 0)
        localLayoutParams2.topMargin = itemSpacing;
      String str = localAbsStructMsgElement.tagName;
      if ("picture".equals(str))
      {
        // Clears the id these views set themselves, possibly so duplicate ids across items are
        // avoided.
        localView.setId(-1);
        // Picture height equals the max text width minus 10dp on each side, giving a roughly
        // square area.
        localLayoutParams2.height = (BaseChatItemLayout.textViewMaxWidth - pictureInset - pictureInset);
      }
      else if ("title".equals(str))
      {
        localView.setId(-1);
      }
      else if ("summary".equals(str))
      {
        localView.setId(-1);
      }
      else if ("hr".equals(str))
      {
        localLayoutParams2.height = 1;
        // A lone divider drops all padding; a trailing divider drops only the bottom padding.
        if (size == 1)
        {
          localLinearLayout.setPadding(0, 0, 0, 0);
        }
        else if (index == size - 1)
        {
          localLinearLayout.setPadding(paddingLeft, paddingTop, paddingRight, 0);
        }
      }
      else if ("image".equals(str))
      {
        localLayoutParams2.gravity = 1;
        // An image element clears all container padding, including padding set for earlier
        // elements.
        localLinearLayout.setPadding(0, 0, 0, 0);
      }
      localLinearLayout.addView(localView, localLayoutParams2);
    }
    return localLinearLayout;
  }
}
