/*
 * Builds or reuses a one-row RelativeLayout that shows at most the first three list elements: a
 * picture pinned left, a title beside it and a summary pinned right, each found again through view
 * ids 1, 2 and 3. createView reuses the given view only when canRebind accepts it; otherwise it
 * builds the children from scratch. Both paths then anchor the title against the picture and the
 * summary, clear the row's background and call setupBackground. When backgroundColor is nonzero,
 * that installs a rounded colour drawable that darkens while pressed; otherwise it defers to the
 * parent class.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.structmsg.view.StructMsgItemTitle;

public class StructMsgLayout8 extends StructItemList
{
  @Override
  protected int getLayoutId()
  {
    return 8;
  }

  @Override
  public String getLayoutName()
  {
    return "Layout8";
  }

  @Override
  @TargetApi(16)
  public View createView(Context context, View paramView, Bundle paramBundle)
  {
    Resources localResources = context.getResources();
    // i counts every element, but both loops stop after index 2, so any elements past the third
    // are never shown.
    int i = this.elementList.size();
    RelativeLayout localView;
    // canRebind already requires the child count to equal i, so a row built for a different
    // element count is always rebuilt rather than patched.
    if ((paramView instanceof RelativeLayout) && (canRebind((RelativeLayout)paramView, i)))
    {
      localView = (RelativeLayout)paramView;
      // Children are rebound only when their count equals the element count and a picture element
      // finds its picture child; otherwise a new layout is built.
      if (i == localView.getChildCount())
      {
        // Reuse the existing children; at most three elements are shown
        for (int j = 0; (j < i) && (j <= 2); j++)
        {
          StructMsgElement localElement = this.elementList.get(j);
          // Each element gets this list's database before its view is requested, in both the reuse
          // and the build path.
          localElement.database = this.database;
          // The type string is read from startTime; an element whose value is not picture, title
          // or summary gets no view in this row.
          String itemType = localElement.startTime;
          if ("picture".equals(itemType))
          {
            // The existing child with id 1 is handed to getView for reuse; rules 9 and 15 keep it
            // at the parent's left edge, vertically centred.
            ImageView localImageView = (ImageView)localElement.getView(context, localView.findViewById(1), paramBundle);
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localImageView.getLayoutParams();
            localLayoutParams.addRule(9, -1);
            localLayoutParams.addRule(15, -1);
            localImageView.setLayoutParams(localLayoutParams);
          }
          else if ("title".equals(itemType))
          {
            ((StructMsgItemTitle)localElement).setTextSize("30");
            ((StructMsgItemTitle)localElement).setSingleLine(true);
            ((StructMsgItemTitle)localElement).adaptToBackground(getBgType(), backgroundColor);
            View localTitleView = localElement.getView(context, localView.findViewById(2), paramBundle);
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
            localLayoutParams.addRule(15, -1);
            localTitleView.setLayoutParams(localLayoutParams);
          }
          else if ("summary".equals(itemType))
          {
            ((StructMsgItemSummary)localElement).setTextSize("28");
            ((StructMsgItemSummary)localElement).setSingleLine(true);
            // A backgroundColor of 0 means no custom colour, and the summary then falls back to
            // black text instead of adapting to the background.
            if (backgroundColor != 0) {
              ((StructMsgItemSummary)localElement).adaptToBackground(getBgType(), backgroundColor);
            } else {
              ((StructMsgItemSummary)localElement).setTextColor("black");
            }
            View localSummaryView = localElement.getView(context, localView.findViewById(3), paramBundle);
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // Rule 11 pins the summary to the parent's right edge, and the title is later placed
            // to its left.
            localLayoutParams.addRule(11, -1);
            localLayoutParams.addRule(15, -1);
            localSummaryView.setLayoutParams(localLayoutParams);
          }
        }
      }
    }
    else
    {
      localView = new RelativeLayout(context);
      // The row fills the parent's width, and its height is 40 passed through DensityUtils.dp2px.
      localView.setLayoutParams(new RelativeLayout.LayoutParams(-1, DensityUtils.dp2px(40.0F, localResources)));
      for (int j = 0; (j < i) && (j <= 2); j++)
      {
        StructMsgElement localElement = this.elementList.get(j);
        localElement.database = this.database;
        String itemType = localElement.startTime;
        if ("picture".equals(itemType))
        {
          ImageView localImageView = (ImageView)localElement.getView(context, null, paramBundle);
          localImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          // Ids 1, 2 and 3 are how canRebind, the reuse path and the title anchoring below find
          // the picture, title and summary again.
          localImageView.setId(1);
          // The picture box is 40 by 30 (both through dp2px) and centre-cropped, placed at the
          // left edge and centred vertically.
          RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(40.0F, localResources), DensityUtils.dp2px(30.0F, localResources));
          localLayoutParams.addRule(9, -1);
          localLayoutParams.addRule(15, -1);
          localView.addView(localImageView, localLayoutParams);
        }
        else if ("title".equals(itemType))
        {
          ((StructMsgItemTitle)localElement).setTextSize("30");
          ((StructMsgItemTitle)localElement).setSingleLine(true);
          ((StructMsgItemTitle)localElement).adaptToBackground(getBgType(), backgroundColor);
          View localTitleView = localElement.getView(context, null, paramBundle);
          localTitleView.setId(2);
          RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
          localLayoutParams.addRule(15, -1);
          localView.addView(localTitleView, localLayoutParams);
        }
        else if ("summary".equals(itemType))
        {
          ((StructMsgItemSummary)localElement).setTextSize("28");
          ((StructMsgItemSummary)localElement).setSingleLine(true);
          if (backgroundColor != 0) {
            ((StructMsgItemSummary)localElement).adaptToBackground(getBgType(), backgroundColor);
          } else {
            ((StructMsgItemSummary)localElement).setTextColor("black");
          }
          View localSummaryView = localElement.getView(context, null, paramBundle);
          // The summary's width is capped at the screen width minus dp2px(89.5); for example, a
          // 1080-pixel screen where dp2px gives 269 leaves at most 811 pixels.
          int maxWidth = localResources.getDisplayMetrics().widthPixels - DensityUtils.dp2px(89.5F, localResources);
          ((TextView)localSummaryView).setMaxWidth(maxWidth);
          ((TextView)localSummaryView).setSingleLine(true);
          localSummaryView.setId(3);
          RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
          localLayoutParams.addRule(11, -1);
          localLayoutParams.addRule(15, -1);
          localView.addView(localSummaryView, localLayoutParams);
        }
      }
    }
    // This runs for both new and reused rows: the title sits left of the summary (id 3), with a
    // right margin of 7.5 through dp2px.
    View localTitleView = localView.findViewById(2);
    if (localTitleView != null)
    {
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localTitleView.getLayoutParams();
      localLayoutParams.addRule(0, 3);
      localLayoutParams.rightMargin = DensityUtils.dp2px(7.5F, localResources);
      // With a picture present, the title sits right of it with a left padding gap. Otherwise it
      // aligns to the parent's left and its padding is reset to zero, which also clears the gap on
      // a reused view.
      if (localView.findViewById(1) != null)
      {
        localLayoutParams.addRule(1, 1);
        localTitleView.setPadding(DensityUtils.dp2px(7.5F, localResources), 0, 0, 0);
      }
      else
      {
        localLayoutParams.addRule(9, -1);
        localTitleView.setPadding(0, 0, 0, 0);
      }
      localTitleView.setLayoutParams(localLayoutParams);
    }
    // The background is cleared first, so a reused row keeps no drawable when setupBackground
    // defers to the parent class; API 16 and later use setBackground.
    if (Build.VERSION.SDK_INT < 16) {
      localView.setBackgroundDrawable(null);
    } else {
      localView.setBackground(null);
    }
    setupBackground(localView);
    // Horizontal padding is 11 on each side through dp2px, with no vertical padding.
    localView.setPadding(DensityUtils.dp2px(11.0F, localResources), 0, DensityUtils.dp2px(11.0F, localResources), 0);
    return localView;
  }

  /**
   * Returns false when the child count differs from the element count, or when one of the first
   * three elements is a picture but no child has id 1; title and summary ids are not checked.
   */
  private boolean canRebind(RelativeLayout paramRelativeLayout, int paramInt)
  {
    if (paramInt != paramRelativeLayout.getChildCount()) {
      return false;
    }
    for (int j = 0; (j < paramInt) && (j <= 2); j++)
    {
      if (("picture".equals(this.elementList.get(j).startTime)) && (paramRelativeLayout.findViewById(1) == null)) {
        return false;
      }
    }
    return true;
  }

  @Override
  @TargetApi(16)
  public void setupBackground(View paramView)
  {
    if (paramView == null) {
      return;
    }
    if (backgroundColor == 0)
    {
      super.setupBackground(paramView);
      return;
    }
    // The corner radius is 4 through dp2px, used only by the cases that fill radii.
    int radius = DensityUtils.dp2px(4.0F, paramView.getResources());
    float[] radii = null;
    // 1 rounds the top corners, 2 the bottom corners, 0 none
    switch (getCornerPosition())
    {
      case 0:
        // An all-zero radii array gives square corners.
        radii = new float[8];
        break;
      case 1:
        radii = new float[] { radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F };
        break;
      case 2:
        radii = new float[] { 0.0F, 0.0F, 0.0F, 0.0F, radius, radius, radius, radius };
        break;
      // Any other corner position leaves radii null, so createBackgroundDrawable rounds all four
      // corners with the same 4 radius.
      default:
        break;
    }
    StateListDrawable localDrawable = createBackgroundDrawable(paramView.getResources(), backgroundColor, radii);
    if (Build.VERSION.SDK_INT < 16) {
      paramView.setBackgroundDrawable(localDrawable);
    } else {
      paramView.setBackground(localDrawable);
    }
  }

  /**
   * Builds two rectangle drawables from the colour's RGB channels, with alpha dropped by
   * Color.rgb, and puts them into a StateListDrawable: index 0 is the normal state and index 1 the
   * pressed state.
   */
  private StateListDrawable createBackgroundDrawable(Resources paramResources, int paramInt, float[] paramArrayOfFloat)
  {
    GradientDrawable[] arrayOfGradientDrawable = new GradientDrawable[2];
    int i = Color.red(paramInt);
    int j = Color.green(paramInt);
    int k = Color.blue(paramInt);
    // The second (pressed) drawable is darkened by 32 per channel
    for (int index = 0; index < arrayOfGradientDrawable.length; index++)
    {
      arrayOfGradientDrawable[index] = new GradientDrawable();
      arrayOfGradientDrawable[index].setShape(0);
      // The subtraction is 0 for index 0 and 32 for index 1, clamped at 0; for example, rgb(20,
      // 100, 200) stays unchanged for normal and becomes rgb(0, 68, 168) when pressed.
      i -= (index << 5);
      if (i < 0) {
        i = 0;
      }
      j -= (index << 5);
      if (j < 0) {
        j = 0;
      }
      k -= (index << 5);
      if (k < 0) {
        k = 0;
      }
      arrayOfGradientDrawable[index].setColor(Color.rgb(i, j, k));
      // Given radii set each corner on its own; null falls back to one uniform radius of 4 through
      // dp2px.
      if (paramArrayOfFloat != null) {
        arrayOfGradientDrawable[index].setCornerRadii(paramArrayOfFloat);
      } else {
        arrayOfGradientDrawable[index].setCornerRadius(DensityUtils.dp2px(4.0F, paramResources));
      }
    }
    StateListDrawable localDrawable = new StateListDrawable();
    // The pressed-and-enabled state must be added before WILD_CARD, because StateListDrawable uses
    // the first state that matches and WILD_CARD matches every state.
    localDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, arrayOfGradientDrawable[1]);
    localDrawable.addState(StateSet.WILD_CARD, arrayOfGradientDrawable[0]);
    return localDrawable;
  }
}
