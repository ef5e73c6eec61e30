/*
 * Builds a structured message item as a RelativeLayout with a vertical text column of styled
 * summaries on the left, an unstyled summary beside it, and up to two 40dp covers at the right
 * edge, one of them clickable when it has an action URL. buildView first tries to rebind a
 * recycled layout's children by id, using canRebind to confirm that every element has its view.
 * Failing that, it clears the recycled container, or makes a new one, and rebuilds. A summary's
 * style type picks its size, boldness and view id, and the blackSummary flag fixes summary color
 * on both paths. getContentView always passes false for that flag.
 */
package com.tencent.mobileqq.structmsg.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.structmsg.AbsStructMsgElement;
import com.tencent.mobileqq.structmsg.AbsStructMsgItem;

public class StructMsgItemLayout9
  extends AbsStructMsgItem
{
  @Override
  protected int getLayoutType()
  {
    return 9;
  }
  
  @Override
  public String getLayoutName()
  {
    return "Layout9";
  }
  
  @Override
  public View getContentView(Context context, View convertView, Bundle bundle)
  {
    return buildView(context, convertView, false, bundle);
  }
  
  // Child view ids: 1 = text column, 2/3 = summaries of style "1"/"2" inside the column,
  // 4 = other summary, 5 = cover without action, 6 = clickable cover with action.
  public View buildView(Context context, View convertView, boolean blackSummary, Bundle bundle)
  {
    Resources resources = context.getResources();
    int size = elements.size();
    RelativeLayout layout = null;
    if (convertView != null && convertView instanceof RelativeLayout)
    {
      layout = (RelativeLayout) convertView;
      // Rebinding only happens when the child count equals the element count and every element
      // finds its view. Otherwise the children are removed and rebuilt inside the same container.
      if (layout.getChildCount() == size && canRebind(layout))
      {
        for (int i = 0; i < size; i++)
        {
          AbsStructMsgElement element = elements.get(i);
          element.structMsg = structMsg;
          String tag = element.tagName;
          if ("summary".equals(tag))
          {
            StructMsgItemSummary summary = (StructMsgItemSummary) element;
            // Both branches set a color, so the flag decides the color on every bind, whatever the
            // element held before.
            if (blackSummary)
            {
              summary.setColor("black");
            }
            else
            {
              summary.setColor(null);
            }
            String style = summary.getStyleType();
            if (style != null && style.equals("1"))
            {
              summary.setSize("22");
              summary.setBold(true);
              summary.createView(context, layout.findViewById(2), bundle);
            }
            else if (style != null && style.equals("2"))
            {
              summary.setSize("44");
              summary.setBold(true);
              summary.createView(context, layout.findViewById(3), bundle);
            }
            else
            {
              summary.setSize("30");
              // Only unstyled summaries get the 20-line limit; styled ones are not given one here.
              summary.setMaxLines(20);
              summary.createView(context, layout.findViewById(4), bundle);
            }
          }
          else if ("picture".equals(tag))
          {
            StructMsgItemCover cover = (StructMsgItemCover) element;
            // This is the same null-or-empty actionUrl test that canRebind uses to pick id 6 or 5.
            // Both places must agree, or rebinding would look up the wrong view.
            if (cover.actionUrl != null && !cover.actionUrl.equals(""))
            {
              View coverView = cover.createCoverView(context, layout.findViewById(6), true, bundle);
              coverView.setClickable(true);
              // The cover element itself is set as the click listener, so taps go to its own
              // handling.
              coverView.setOnClickListener(cover);
            }
            else
            {
              cover.createCoverView(context, layout.findViewById(5), true, bundle);
            }
          }
        }
        applyBackground(layout);
        // The rebind path re-applies the background and padding but keeps each child's existing
        // layout params, so positions computed during the last build stay in place.
        layout.setPadding(AIOUtils.dp2px(22.5F, resources), AIOUtils.dp2px(10.75F, resources), AIOUtils.dp2px(22.5F, resources), AIOUtils.dp2px(11.75F, resources));
        return layout;
      }
      // This point is reached only when the old children cannot be rebound. They are dropped, but
      // the recycled container and its layout params are kept.
      layout.removeAllViews();
    }
    if (layout == null)
    {
      layout = new RelativeLayout(context);
      layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
    }
    LinearLayout textColumn = new LinearLayout(context);
    textColumn.setOrientation(1);
    textColumn.setGravity(3);
    textColumn.setId(1);
    // The column sits at the left edge, and its 20dp right margin separates it from the id 4
    // summary anchored to its right side.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
    params.addRule(9, -1);
    params.rightMargin = AIOUtils.dp2px(20.0F, resources);
    layout.addView(textColumn, params);
    View plainCoverView = null;
    for (int i = 0; i < size; i++)
    {
      AbsStructMsgElement element = elements.get(i);
      element.structMsg = structMsg;
      String tag = element.tagName;
      if ("summary".equals(tag))
      {
        StructMsgItemSummary summary = (StructMsgItemSummary) element;
        if (blackSummary)
        {
          summary.setColor("black");
        }
        else
        {
          summary.setColor(null);
        }
        String style = summary.getStyleType();
        if (style != null && style.equals("1"))
        {
          summary.setSize("22");
          summary.setBold(true);
          View summaryView = summary.createView(context, null, bundle);
          summaryView.setId(2);
          summaryView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
          // Style "1" is inserted at index 0, so it sits above any style "2" summary whatever the
          // element order. With several style "1" summaries, the later one ends up on top.
          textColumn.addView(summaryView, 0);
        }
        else if (style != null && style.equals("2"))
        {
          summary.setSize("44");
          summary.setBold(true);
          View summaryView = summary.createView(context, null, bundle);
          summaryView.setId(3);
          LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(-2, -2);
          // The negative 3.5dp top margin pulls the large style "2" text up toward the line above
          // it.
          columnParams.topMargin = AIOUtils.dp2px(-3.5F, resources);
          textColumn.addView(summaryView, columnParams);
        }
        else
        {
          summary.setSize("30");
          summary.setMaxLines(20);
          View summaryView = summary.createView(context, null, bundle);
          summaryView.setId(4);
          RelativeLayout.LayoutParams summaryParams = new RelativeLayout.LayoutParams(-2, -2);
          // The unstyled summary starts right of the column. Its right limit is added after the
          // loop, once the covers are placed.
          summaryParams.addRule(1, 1);
          layout.addView(summaryView, summaryParams);
        }
      }
      else if ("picture".equals(tag))
      {
        StructMsgItemCover cover = (StructMsgItemCover) element;
        View coverView = cover.createCoverView(context, null, true, bundle);
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(AIOUtils.dp2px(40.0F, resources), AIOUtils.dp2px(40.0F, resources));
        if (cover.actionUrl != null && !cover.actionUrl.equals(""))
        {
          coverView.setId(6);
          coverParams.addRule(11, -1);
          layout.addView(coverView, coverParams);
          coverView.setClickable(true);
          coverView.setOnClickListener(cover);
        }
        else
        {
          // Added after the loop, once the position of the clickable cover is known.
          coverView.setId(5);
          plainCoverView = coverView;
        }
      }
    }
    // An empty column is set to GONE so that it takes no space.
    if (textColumn.getChildCount() == 0) {
      textColumn.setVisibility(8);
    }
    if (plainCoverView != null)
    {
      RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(AIOUtils.dp2px(40.0F, resources), AIOUtils.dp2px(40.0F, resources));
      // With both covers, the plain cover sits left of the clickable one with a 7.5dp gap, so the
      // right edge reads plain, gap, clickable. On its own, the plain cover takes the right edge
      // itself.
      if (layout.findViewById(6) != null)
      {
        coverParams.addRule(0, 6);
        coverParams.rightMargin = AIOUtils.dp2px(7.5F, resources);
      }
      else
      {
        coverParams.addRule(11, -1);
      }
      layout.addView(plainCoverView, coverParams);
    }
    View summaryView = layout.findViewById(4);
    if (summaryView != null)
    {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) summaryView.getLayoutParams();
      // The summary is bounded by the leftmost cover. Id 5 is checked first because, when both
      // covers exist, it lies left of id 6. With no cover, the summary gets no right limit.
      if (layout.findViewById(5) != null)
      {
        layoutParams.addRule(0, 5);
      }
      else if (layout.findViewById(6) != null)
      {
        layoutParams.addRule(0, 6);
      }
      summaryView.setLayoutParams(layoutParams);
    }
    applyBackground(layout);
    int leftPadding = AIOUtils.dp2px(22.5F, resources);
    int rightPadding = AIOUtils.dp2px(22.5F, resources);
    // These paddings match the rebind path, so rebound and rebuilt rows have the same insets.
    layout.setPadding(leftPadding, AIOUtils.dp2px(10.75F, resources), rightPadding, AIOUtils.dp2px(11.75F, resources));
    return layout;
  }
  
  private boolean canRebind(RelativeLayout layout)
  {
    // Each summary and picture element is mapped to the id the build path gives it, using the same
    // style and actionUrl tests; elements with other tags are skipped and need no view. For
    // example, a style "2" summary needs id 3, and a picture with a non-empty actionUrl needs id
    // 6. Any missing id rejects the layout.
    for (int i = 0; i < elements.size(); i++)
    {
      AbsStructMsgElement element = elements.get(i);
      int id;
      if ("summary".equals(element.tagName))
      {
        String style = ((StructMsgItemSummary) element).getStyleType();
        id = "1".equals(style) ? 2 : ("2".equals(style) ? 3 : 4);
      }
      else if ("picture".equals(element.tagName))
      {
        String url = ((StructMsgItemCover) element).actionUrl;
        id = (url != null && !url.equals("")) ? 6 : 5;
      }
      else
      {
        continue;
      }
      if (layout.findViewById(id) == null)
      {
        return false;
      }
    }
    return true;
  }
}
