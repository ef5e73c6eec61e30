/*
 * Builds a vertical LinearLayout for a struct-message item. It asks each entry in elements for its
 * own view and stacks the results, applying per-tag layout rules. Outer padding comes from two
 * dimension resources plus a 5dp vertical base, with extra top or bottom padding when flags 1 or 2
 * are set. An "hr" or "image" child can later overwrite that padding.
 */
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

public class StructMsgItemLayoutDefault extends AbsStructMsgItem
{
  /**
   * Every constructor fixes layoutType at 0 after the superclass setup.
   */
  StructMsgItemLayoutDefault()
  {
    this.layoutType = 0;
  }

  StructMsgItemLayoutDefault(int itemFlag)
  {
    super(itemFlag);
    this.layoutType = 0;
  }

  StructMsgItemLayoutDefault(Collection elementList)
  {
    super(elementList);
    this.layoutType = 0;
  }

  @Override
  public View buildView(Context context)
  {
    Resources resources = context.getResources();
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
    int paddingLeft = resources.getDimensionPixelSize(R.dimen.video_msgbox_bg_top);
    int paddingRight = resources.getDimensionPixelSize(R.dimen.video_msgbox_bg_right);
    int basePadding = AIOUtils.dp2px(5.0F, resources);
    int paddingTop;
    if (hasFlag(1))
      paddingTop = getExtraPadding(context) + basePadding;
    else
      paddingTop = basePadding;
    int paddingBottom;
    if (hasFlag(2))
      paddingBottom = basePadding + getExtraPadding(context);
    else
      paddingBottom = basePadding;
    layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    layout.setLayoutParams(layoutParams);
    // A background drawable is applied only when the item carries non-empty actionData.
    if (!TextUtils.isEmpty(this.actionData))
      layout.setBackgroundResource(R.drawable.qb_photoedit_dress_smartitem_hover);
    int size = this.elements.size();
    for (int index = 0; index < size; index++)
    {
      AbsStructMsgElement childElement = (AbsStructMsgElement)this.elements.get(index);
      View childView = childElement.buildView(context);
      // The loop stops at the first element that yields no view, so every element after it is
      // dropped as well, not just that one.
      if (childView == null)
        break;
      int pictureInset = AIOUtils.dp2px(10.0F, resources);
      int itemSpacing = AIOUtils.dp2px(5.0F, resources);
      LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(-1, -2);
      // Every child but the first gets a 5dp top margin.
      if (index > 0)
        childParams.topMargin = itemSpacing;
      String tag = childElement.tagName;
      if ("picture".equals(tag))
      {
        // An id of -1 (View.NO_ID) clears whatever id the element's own buildView assigned.
        childView.setId(-1);
        // Height is the chat text width minus a 10dp inset on each side; e.g. a 300px max width
        // with a 30px inset gives 240px.
        childParams.height = (BaseChatItemLayout.textViewMaxWidth - pictureInset - pictureInset);
      }
      else if ("title".equals(tag))
      {
        childView.setId(-1);
      }
      else if ("summary".equals(tag))
      {
        childView.setId(-1);
      }
      else if ("hr".equals(tag))
      {
        childParams.height = 1;
        // A lone divider leaves the layout with no padding at all, while a divider in last place
        // drops only the bottom padding.
        if (size == 1)
        {
          layout.setPadding(0, 0, 0, 0);
        }
        else if (index == size - 1)
        {
          layout.setPadding(paddingLeft, paddingTop, paddingRight, 0);
        }
      }
      else if ("image".equals(tag))
      {
        // Gravity 1 centers the image horizontally, and zeroing the padding here affects the whole
        // layout, including children added before or after it.
        childParams.gravity = 1;
        layout.setPadding(0, 0, 0, 0);
      }
      layout.addView(childView, childParams);
    }
    return layout;
  }
}
