/*
 * Builds a single 40dp-high row for a structured message item from at most its first three
 * elements: a picture at the left edge, a bold title, and a bold single-line summary at the right
 * edge, all vertically centred. getContentView either rebinds a recycled RelativeLayout that
 * canRebind accepts or builds new children with fixed ids. It then places the title relative to
 * whichever siblings exist. applyBackground chooses between the inherited background and a
 * colored, corner-rounded StateListDrawable from createBackgroundDrawable, with corners chosen by
 * the item position. The backgroundColor field decides both the summary text color and which
 * background path is used.
 */
package com.tencent.mobileqq.structmsg.view;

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

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.structmsg.AbsStructMsgElement;
import com.tencent.mobileqq.structmsg.AbsStructMsgItem;

public class StructMsgItemLayout8
  extends AbsStructMsgItem
{
  @Override
  protected int getLayoutType()
  {
    return 8;
  }
  
  @Override
  public String getLayoutName()
  {
    return "Layout8";
  }
  
  // Child view ids: 1 = picture, 2 = title, 3 = summary. At most the first three elements are shown.
  @Override
  @TargetApi(16)
  public View getContentView(Context context, View convertView, Bundle bundle)
  {
    Resources resources = context.getResources();
    int size = elements.size();
    RelativeLayout layout;
    // Rebinding needs a RelativeLayout that canRebind accepts. Any other convertView, including
    // null, leads to a freshly built layout, so a recycled view of another layout is left
    // untouched.
    if (convertView instanceof RelativeLayout && canRebind((RelativeLayout) convertView, size))
    {
      layout = (RelativeLayout) convertView;
      if (size == layout.getChildCount())
      {
        // The i <= 2 bound stops after three elements. Later elements, and elements whose tag is
        // not picture, title or summary, get no view.
        for (int i = 0; i < size && i <= 2; i++)
        {
          AbsStructMsgElement element = elements.get(i);
          element.structMsg = structMsg;
          String tag = element.tagName;
          if ("picture".equals(tag))
          {
            // A recycled layout is only rebound when its child count equals the element count and
            // it holds a picture child for a picture element; otherwise a new layout is built.
            ImageView pictureView = (ImageView) element.createView(context, layout.findViewById(1), bundle);
            // Unlike the title and summary, the picture keeps the params its returned view already
            // carries rather than receiving new ones, so any size set on them is kept and only the
            // two rules are re-added.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pictureView.getLayoutParams();
            layoutParams.addRule(9, -1);
            layoutParams.addRule(15, -1);
            pictureView.setLayoutParams(layoutParams);
          }
          else if ("title".equals(tag))
          {
            ((StructMsgItemTitle) element).setSize("30");
            ((StructMsgItemTitle) element).setBold(true);
            ((StructMsgItemTitle) element).applyColorStyle(getColorStyle(), backgroundColor);
            View titleView = element.createView(context, layout.findViewById(2), bundle);
            // Fresh params discard the rules from the previous bind, and the title rules after the
            // branch are then added to these new params.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(15, -1);
            titleView.setLayoutParams(params);
          }
          else if ("summary".equals(tag))
          {
            ((StructMsgItemSummary) element).setSize("28");
            ((StructMsgItemSummary) element).setBold(true);
            // With no background color the summary is forced to black; otherwise its color follows
            // the item's color style and background.
            if (backgroundColor != 0)
            {
              ((StructMsgItemSummary) element).applyColorStyle(getColorStyle(), backgroundColor);
            }
            else
            {
              ((StructMsgItemSummary) element).setColor("black");
            }
            View summaryView = element.createView(context, layout.findViewById(3), bundle);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(11, -1);
            params.addRule(15, -1);
            summaryView.setLayoutParams(params);
          }
        }
      }
    }
    else
    {
      layout = new RelativeLayout(context);
      layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, AIOUtils.dp2px(40.0F, resources)));
      for (int i = 0; i < size && i <= 2; i++)
      {
        AbsStructMsgElement element = elements.get(i);
        element.structMsg = structMsg;
        String tag = element.tagName;
        if ("picture".equals(tag))
        {
          ImageView pictureView = (ImageView) element.createView(context, null, bundle);
          pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          // Ids 1, 2 and 3 are what the rebind path, canRebind and the title placement look up
          // with findViewById, so all of them must stay in step.
          pictureView.setId(1);
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AIOUtils.dp2px(40.0F, resources), AIOUtils.dp2px(30.0F, resources));
          params.addRule(9, -1);
          params.addRule(15, -1);
          layout.addView(pictureView, params);
        }
        else if ("title".equals(tag))
        {
          ((StructMsgItemTitle) element).setSize("30");
          ((StructMsgItemTitle) element).setBold(true);
          ((StructMsgItemTitle) element).applyColorStyle(getColorStyle(), backgroundColor);
          View titleView = element.createView(context, null, bundle);
          titleView.setId(2);
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
          params.addRule(15, -1);
          layout.addView(titleView, params);
        }
        else if ("summary".equals(tag))
        {
          ((StructMsgItemSummary) element).setSize("28");
          ((StructMsgItemSummary) element).setBold(true);
          if (backgroundColor != 0)
          {
            ((StructMsgItemSummary) element).applyColorStyle(getColorStyle(), backgroundColor);
          }
          else
          {
            ((StructMsgItemSummary) element).setColor("black");
          }
          View summaryView = element.createView(context, null, bundle);
          // The summary width is capped at screen width minus 89.5dp and kept to one line. For
          // example, on a 1080-pixel-wide screen where 89.5dp converts to 268 pixels, the summary
          // can be at most 812 pixels wide. The cap is set only when the view is built, not on
          // rebind.
          int maxWidth = resources.getDisplayMetrics().widthPixels - AIOUtils.dp2px(89.5F, resources);
          ((TextView) summaryView).setMaxWidth(maxWidth);
          ((TextView) summaryView).setSingleLine(true);
          summaryView.setId(3);
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
          params.addRule(11, -1);
          params.addRule(15, -1);
          layout.addView(summaryView, params);
        }
      }
    }
    // Title sits left of the summary and, if present, right of the picture.
    View titleView = layout.findViewById(2);
    // A row without a title skips this step, and the picture and summary keep only their own edge
    // rules.
    if (titleView != null)
    {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
      // Placing the title left of view 3 keeps a long title from running under the summary, and
      // the 7.5dp right margin leaves a gap between them.
      layoutParams.addRule(0, 3);
      layoutParams.rightMargin = AIOUtils.dp2px(7.5F, resources);
      // With a picture, the title starts to its right with 7.5dp left padding. Without one, it
      // aligns to the left edge and its padding is set to zero, so no padding from an earlier bind
      // remains.
      if (layout.findViewById(1) != null)
      {
        layoutParams.addRule(1, 1);
        titleView.setPadding(AIOUtils.dp2px(7.5F, resources), 0, 0, 0);
      }
      else
      {
        layoutParams.addRule(9, -1);
        titleView.setPadding(0, 0, 0, 0);
      }
      titleView.setLayoutParams(layoutParams);
    }
    // The old background is cleared first so that a recycled layout starts without its earlier
    // drawable before applyBackground runs. setBackground exists only from API 16, hence the
    // version check.
    if (Build.VERSION.SDK_INT < 16)
    {
      layout.setBackgroundDrawable(null);
    }
    else
    {
      layout.setBackground(null);
    }
    applyBackground(layout);
    layout.setPadding(AIOUtils.dp2px(11.0F, resources), 0, AIOUtils.dp2px(11.0F, resources), 0);
    return layout;
  }
  
  @Override
  @TargetApi(16)
  public void applyBackground(View view)
  {
    if (view != null)
    {
      // A zero backgroundColor takes the inherited background path instead of building a colored
      // drawable.
      if (backgroundColor == 0)
      {
        super.applyBackground(view);
      }
      else
      {
        int radius = AIOUtils.dp2px(4.0F, view.getResources());
        float[] radii = null;
        // Round the top corners for the first item and the bottom corners for the last one.
        switch (getItemPosition())
        {
        // Radii hold eight values, an x and y radius for each corner in the order top-left,
        // top-right, bottom-right, bottom-left. Position 0 gives square corners, 1 rounds only the
        // top pair, and 2 only the bottom pair. Any other position leaves radii null, and
        // createBackgroundDrawable then rounds all four corners by 4dp.
        case 0: 
          radii = new float[8];
          break;
        case 1: 
          radii = new float[] { radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F };
          break;
        case 2: 
          radii = new float[] { 0.0F, 0.0F, 0.0F, 0.0F, radius, radius, radius, radius };
          break;
        default: 
          break;
        }
        StateListDrawable drawable = createBackgroundDrawable(view.getResources(), backgroundColor, radii);
        if (Build.VERSION.SDK_INT < 16)
        {
          view.setBackgroundDrawable(drawable);
        }
        else
        {
          view.setBackground(drawable);
        }
      }
    }
  }
  
  private boolean canRebind(RelativeLayout layout, int size)
  {
    // The child count must equal the full element count, not just the at most three shown. Only
    // picture elements are checked for a matching view, so a layout without a title or summary
    // view still passes, and createView then receives null as its convertView.
    if (size != layout.getChildCount())
    {
      return false;
    }
    for (int i = 0; i < size && i <= 2; i++)
    {
      if ("picture".equals(elements.get(i).tagName) && layout.findViewById(1) == null)
      {
        return false;
      }
    }
    return true;
  }
  
  // Normal state uses the given color, pressed state a darker shade of it.
  private StateListDrawable createBackgroundDrawable(Resources resources, int color, float[] radii)
  {
    // Index 0 is the normal drawable and index 1 the pressed one. Each pass subtracts index << 5
    // from the channels, so the first pass keeps the color and the second darkens every channel by
    // 32, clamped at 0. For example, 0x3366CC gives red 51 to 19, green 102 to 70 and blue 204 to
    // 172. Color.rgb makes both drawables opaque, dropping any alpha in the color.
    GradientDrawable[] drawables = new GradientDrawable[2];
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);
    for (int index = 0; index < drawables.length; index++)
    {
      drawables[index] = new GradientDrawable();
      drawables[index].setShape(0);
      red -= index << 5;
      if (red < 0) {
        red = 0;
      }
      green -= index << 5;
      if (green < 0) {
        green = 0;
      }
      blue -= index << 5;
      if (blue < 0) {
        blue = 0;
      }
      drawables[index].setColor(Color.rgb(red, green, blue));
      if (radii != null)
      {
        drawables[index].setCornerRadii(radii);
      }
      else
      {
        drawables[index].setCornerRadius(AIOUtils.dp2px(4.0F, resources));
      }
    }
    StateListDrawable drawable = new StateListDrawable();
    // StateListDrawable uses the first state set that matches, so the specific entry must be added
    // before the wildcard, which matches every state.
    drawable.addState(new int[] { 16842919, 16842910 }, drawables[1]);
    drawable.addState(StateSet.WILD_CARD, drawables[0]);
    return drawable;
  }
}
