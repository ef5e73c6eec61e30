/*
 * Lays out summary and picture elements in a RelativeLayout and maps each to a fixed view id: 1 is
 * a vertical text column, 2 to 4 are summaries chosen by style, 5 is a plain picture and 6 is a
 * clickable picture. buildView rebinds the children of a given RelativeLayout when its child count
 * matches and canRebind finds every element's id. Otherwise it clears that layout, or creates a
 * new one, and rebuilds the children. Positions run left to right: text column, style-less
 * summary, plain picture, clickable picture. Both paths end with setupBackground and the same
 * padding.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class StructMsgLayout9 extends StructItemList
{
  @Override
  protected int getLayoutId()
  {
    return 9;
  }

  @Override
  public String getLayoutName()
  {
    return "Layout9";
  }

  @Override
  public View createView(Context paramContext, View paramView, Bundle paramBundle)
  {
    // createView always passes false, so summaries get a null text colour; only a direct buildView
    // call with true forces black text.
    return buildView(paramContext, paramView, false, paramBundle);
  }

  public View buildView(Context paramContext, View paramView, boolean paramBoolean, Bundle paramBundle)
  {
    Resources localResources = paramContext.getResources();
    int i = this.elementList.size();
    RelativeLayout localView = null;
    if ((paramView != null) && ((paramView instanceof RelativeLayout)))
    {
      localView = (RelativeLayout)paramView;
      // Reuse needs the child count to equal the element count and every element to find its
      // view. Otherwise all children are removed and the view is rebuilt in place.
      if ((localView.getChildCount() == i) && (canRebind(localView)))
      {
        // Same number of children: rebind the existing views
        for (int j = 0; j < i; j++)
        {
          StructMsgElement localElement = this.elementList.get(j);
          localElement.database = this.database;
          String itemType = localElement.startTime;
          if ("summary".equals(itemType))
          {
            StructMsgItemSummary localSummary = (StructMsgItemSummary)localElement;
            // paramBoolean picks black text; false passes null to setTextColor.
            if (paramBoolean) {
              localSummary.setTextColor("black");
            } else {
              localSummary.setTextColor(null);
            }
            // The style maps to an id: 1 gives size 22 on a single line with id 2, 2 gives size 44
            // with id 3, and anything else, null included, gives size 30, max length 20 and id 4.
            // Rebuild and canRebind use the same mapping, so all three places must change
            // together.
            String style = localSummary.getStyle();
            if ((style != null) && (style.equals("1")))
            {
              localSummary.setTextSize("22");
              localSummary.setSingleLine(true);
              localSummary.getView(paramContext, localView.findViewById(2), paramBundle);
            }
            else if ((style != null) && (style.equals("2")))
            {
              localSummary.setTextSize("44");
              localSummary.setSingleLine(true);
              localSummary.getView(paramContext, localView.findViewById(3), paramBundle);
            }
            else
            {
              localSummary.setTextSize("30");
              localSummary.setMaxLength(20);
              localSummary.getView(paramContext, localView.findViewById(4), paramBundle);
            }
          }
          else if ("picture".equals(itemType))
          {
            StructMsgItemPicture localPicture = (StructMsgItemPicture)localElement;
            // A non-empty actionData marks the clickable picture (id 6), whose click listener is
            // the picture element itself; other pictures use id 5.
            if ((localPicture.actionData != null) && (!localPicture.actionData.equals("")))
            {
              View localPictureView = localPicture.getPictureView(paramContext, localView.findViewById(6), true, paramBundle);
              localPictureView.setClickable(true);
              localPictureView.setOnClickListener(localPicture);
            }
            else
            {
              localPicture.getPictureView(paramContext, localView.findViewById(5), true, paramBundle);
            }
          }
        }
        // The rebind path returns early, so it repeats the background and padding steps from the
        // end of the method.
        setupBackground(localView);
        localView.setPadding(DensityUtils.dp2px(22.5F, localResources), DensityUtils.dp2px(10.75F, localResources), DensityUtils.dp2px(22.5F, localResources), DensityUtils.dp2px(11.75F, localResources));
        return localView;
      }
      // The given layout is kept together with its own layout params and is emptied so the build
      // below fills it again.
      localView.removeAllViews();
    }
    if (localView == null)
    {
      localView = new RelativeLayout(paramContext);
      localView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
    }
    // A vertical, left-gravity column with id 1 holds the style 1 and style 2 summaries; it is
    // aligned to the parent's left with a right margin of 20 through dp2px.
    LinearLayout localTextLayout = new LinearLayout(paramContext);
    localTextLayout.setOrientation(1);
    localTextLayout.setGravity(3);
    localTextLayout.setId(1);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.addRule(9, -1);
    localLayoutParams.rightMargin = DensityUtils.dp2px(20.0F, localResources);
    localView.addView(localTextLayout, localLayoutParams);
    View localPlainPicture = null;
    for (int j = 0; j < i; j++)
    {
      StructMsgElement localElement = this.elementList.get(j);
      localElement.database = this.database;
      String itemType = localElement.startTime;
      if ("summary".equals(itemType))
      {
        StructMsgItemSummary localSummary = (StructMsgItemSummary)localElement;
        if (paramBoolean) {
          localSummary.setTextColor("black");
        } else {
          localSummary.setTextColor(null);
        }
        String style = localSummary.getStyle();
        if ((style != null) && (style.equals("1")))
        {
          localSummary.setTextSize("22");
          localSummary.setSingleLine(true);
          View localSummaryView = localSummary.getView(paramContext, null, paramBundle);
          localSummaryView.setId(2);
          localSummaryView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
          // Insertion at index 0 keeps the style-1 summary above a style-2 summary, whichever
          // comes first in the list.
          localTextLayout.addView(localSummaryView, 0);
        }
        else if ((style != null) && (style.equals("2")))
        {
          localSummary.setTextSize("44");
          localSummary.setSingleLine(true);
          View localSummaryView = localSummary.getView(paramContext, null, paramBundle);
          localSummaryView.setId(3);
          LinearLayout.LayoutParams localLinearParams = new LinearLayout.LayoutParams(-2, -2);
          // The negative top margin of -3.5 through dp2px pulls the large style-2 line up toward
          // the line above it.
          localLinearParams.topMargin = DensityUtils.dp2px(-3.5F, localResources);
          localTextLayout.addView(localSummaryView, localLinearParams);
        }
        else
        {
          localSummary.setTextSize("30");
          localSummary.setMaxLength(20);
          View localSummaryView = localSummary.getView(paramContext, null, paramBundle);
          localSummaryView.setId(4);
          RelativeLayout.LayoutParams localSummaryParams = new RelativeLayout.LayoutParams(-2, -2);
          // Rule 1 places the style-less summary right of the text column; its right bound is
          // added after the loop.
          localSummaryParams.addRule(1, 1);
          localView.addView(localSummaryView, localSummaryParams);
        }
      }
      else if ("picture".equals(itemType))
      {
        StructMsgItemPicture localPicture = (StructMsgItemPicture)localElement;
        View localPictureView = localPicture.getPictureView(paramContext, null, true, paramBundle);
        RelativeLayout.LayoutParams localPictureParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(40.0F, localResources), DensityUtils.dp2px(40.0F, localResources));
        if ((localPicture.actionData != null) && (!localPicture.actionData.equals("")))
        {
          localPictureView.setId(6);
          // The clickable picture is a 40-by-40 box (both through dp2px) pinned to the parent's
          // right edge.
          localPictureParams.addRule(11, -1);
          localView.addView(localPictureView, localPictureParams);
          localPictureView.setClickable(true);
          localPictureView.setOnClickListener(localPicture);
        }
        else
        {
          // Added after the loop, once the clickable picture is known
          localPictureView.setId(5);
          localPlainPicture = localPictureView;
        }
      }
    }
    // With no style 1 or style 2 summary, the empty column is set to GONE.
    if (localTextLayout.getChildCount() == 0) {
      localTextLayout.setVisibility(8);
    }
    if (localPlainPicture != null)
    {
      // The plain picture goes left of the clickable picture with a 7.5 gap through dp2px, or
      // takes the right edge itself when there is no clickable picture.
      RelativeLayout.LayoutParams localPictureParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(40.0F, localResources), DensityUtils.dp2px(40.0F, localResources));
      if (localView.findViewById(6) != null)
      {
        localPictureParams.addRule(0, 6);
        localPictureParams.rightMargin = DensityUtils.dp2px(7.5F, localResources);
      }
      else
      {
        localPictureParams.addRule(11, -1);
      }
      localView.addView(localPlainPicture, localPictureParams);
    }
    // The style-less summary ends left of the plain picture if there is one, else left of the
    // clickable picture, else it has no right bound.
    View localSummaryView = localView.findViewById(4);
    if (localSummaryView != null)
    {
      RelativeLayout.LayoutParams localSummaryParams = (RelativeLayout.LayoutParams)localSummaryView.getLayoutParams();
      if (localView.findViewById(5) != null) {
        localSummaryParams.addRule(0, 5);
      } else if (localView.findViewById(6) != null) {
        localSummaryParams.addRule(0, 6);
      }
      localSummaryView.setLayoutParams(localSummaryParams);
    }
    setupBackground(localView);
    int left = DensityUtils.dp2px(22.5F, localResources);
    int right = DensityUtils.dp2px(22.5F, localResources);
    // Left and right padding are 22.5 through dp2px; top and bottom are 10.75 and 11.75.
    localView.setPadding(left, DensityUtils.dp2px(10.75F, localResources), right, DensityUtils.dp2px(11.75F, localResources));
    return localView;
  }

  /**
   * Checks that every summary and picture element finds a view with the id the build path would
   * give it; a single missing id forces a rebuild.
   */
  private boolean canRebind(RelativeLayout paramRelativeLayout)
  {
    for (int j = 0; j < this.elementList.size(); j++)
    {
      StructMsgElement localElement = this.elementList.get(j);
      int id;
      if ("summary".equals(localElement.startTime))
      {
        String style = ((StructMsgItemSummary)localElement).getStyle();
        id = "1".equals(style) ? 2 : ("2".equals(style) ? 3 : 4);
      }
      else if ("picture".equals(localElement.startTime))
      {
        String actionData = ((StructMsgItemPicture)localElement).actionData;
        id = ((actionData != null) && (!actionData.equals(""))) ? 6 : 5;
      }
      else
      {
        // Elements of other types have no view here and do not block reuse.
        continue;
      }
      if (paramRelativeLayout.findViewById(id) == null) {
        return false;
      }
    }
    return true;
  }
}
