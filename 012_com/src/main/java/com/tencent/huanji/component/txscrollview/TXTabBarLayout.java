/*
 * A tab bar whose tabs are built from title strings; each tab is a LinearLayout holding a title
 * TextView with id 100 and a hidden smaller TextView with id 101. Selecting a tab recolours every
 * title and resizes the indicator to the selected title's measured width plus dip2px(10).
 * updateIndicator, which the base relayout calls after buildTabs, rebuilds the indicator as a 2 dp
 * bar along the bottom edge and moves it under the selected tab.
 */
package com.tencent.huanji.component.txscrollview;

import com.tencent.huanji.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.huanji.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class TXTabBarLayout extends TXTabBarLayoutBase
{
  public TXTabBarLayout(Context context)
  {
    super(context);
  }

  public TXTabBarLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setItemStringList(ArrayList<String> titles)
  {
    // A null or empty list leaves the current tabs in place.
    if ((titles != null) && (titles.size() > 0))
    {
      ArrayList<LinearLayout> tabs = new ArrayList<LinearLayout>();
      Iterator<String> iterator = titles.iterator();
      while (iterator.hasNext())
      {
        String title = (String)iterator.next();
        LinearLayout tab = new LinearLayout(this.context);
        tab.setBackgroundDrawable(this.context.getResources().getDrawable(1963065479));
        tab.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        tab.setGravity(17);
        TextView titleView = new TextView(this.context);
        titleView.setText(title);
        titleView.setTextSize(14.0F);
        titleView.setGravity(17);
        // The title is later found with findViewById(100) on the tab. That search stays inside the
        // tab, so the base container's id of 100 does not collide with it.
        titleView.setId(100);
        tab.addView(titleView, new LinearLayout.LayoutParams(-2, -2));
        this.indicatorWidth = (titleView.getWidth() + ViewUtils.dip2px(this.context, 10.0F));
        TextView smallTitleView = new TextView(this.context);
        smallTitleView.setText(title);
        smallTitleView.setTextSize(10.0F);
        smallTitleView.setGravity(17);
        smallTitleView.setTextColor(getResources().getColor(R.color.hj_page_bg));
        smallTitleView.setId(101);
        smallTitleView.setBackgroundResource(1963065369);
        // The small label is created hidden and takes no space until its visibility changes.
        smallTitleView.setVisibility(View.GONE);
        tab.addView(smallTitleView, new LinearLayout.LayoutParams(-2, -2));
        tabs.add(tab);
      }
      // Hands the finished tabs to the base class, which wires click handling and rebuilds the
      // bar.
      setTabItemList(tabs);
    }
  }

  @Override
  public void setTabItemSelected(int index)
  {
    // The base call moves the indicator and notifies only for an in-range index, but the
    // recolouring loop below always runs; for an out-of-range index every title gets the
    // unselected colour.
    super.setTabItemSelected(index);
    int i = 0;
    while (true)
    {
      if (i < this.tabItems.size())
      {
        TextView titleView = (TextView)((View)this.tabItems.get(i)).findViewById(100);
        if (index == i)
        {
          titleView.setTextColor(this.context.getResources().getColor(1963524115));
          // Measuring with UNSPECIFIED specs gives the text's natural width even before layout;
          // for example, a 56 px title plus a 20 px margin makes a 76 px indicator.
          titleView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
          this.indicatorWidth = (titleView.getMeasuredWidth() + ViewUtils.dip2px(this.context, 10.0F));
          this.indicatorView.getLayoutParams().width = ((int)this.indicatorWidth);
          this.indicatorView.requestLayout();
        }
        else
        {
          titleView.setTextColor(this.context.getResources().getColor(1963524114));
        }
      }
      else
      {
        return;
      }
      i++;
    }
  }

  @Override
  protected void updateIndicator()
  {
    // The old indicator is removed only when it is a direct child, so repeated relayouts never
    // stack bars.
    if ((this.indicatorView != null) && (this.indicatorView.getParent() == this))
    {
      removeView(this.indicatorView);
      this.indicatorView = null;
    }
    this.indicatorView = new ImageView(this.context);
    this.indicatorView.setBackgroundColor(this.context.getResources().getColor(1963524116));
    int indicatorHeight = ViewUtils.dip2px(this.context, 2.0F);
    int width = getWidth();
    if ((this.tabItems != null) && (this.tabItems.size() > 0))
      this.itemWidth = (width * 1.0F / this.tabItems.size());
    if ((this.tabItems != null) && (this.tabItems.size() != 0) && (this.selectedIndex < this.tabItems.size()) && (this.tabItems.get(this.selectedIndex) != null))
    {
      View selectedTitle = ((View)this.tabItems.get(this.selectedIndex)).findViewById(100);
      selectedTitle.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
      this.indicatorWidth = (selectedTitle.getMeasuredWidth() + ViewUtils.dip2px(this.context, 10.0F));
    }
    RelativeLayout.LayoutParams indicatorLayoutParams = new RelativeLayout.LayoutParams((int)this.indicatorWidth, indicatorHeight);
    // 12 is ALIGN_PARENT_BOTTOM, which pins the bar to the lower edge.
    indicatorLayoutParams.addRule(12);
    // This centres the bar within the first tab: (180 - 76) / 2 gives 52. moveIndicatorToTab then
    // shifts it to the selected tab.
    indicatorLayoutParams.leftMargin = ((int)((this.itemWidth - this.indicatorWidth) / 2.0D));
    addView(this.indicatorView, indicatorLayoutParams);
    moveIndicatorToTab(this.selectedIndex);
  }
}
