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
  public TXTabBarLayout(Context paramContext)
  {
    super(paramContext);
  }

  public TXTabBarLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public void setItemStringList(ArrayList<String> paramArrayList)
  {
    // Null or empty lists are ignored and leave the current tabs in place.
    if ((paramArrayList != null) && (paramArrayList.size() > 0))
    {
      ArrayList<LinearLayout> localArrayList = new ArrayList<LinearLayout>();
      Iterator<String> localIterator = paramArrayList.iterator();
      while (localIterator.hasNext())
      {
        String str = (String)localIterator.next();
        LinearLayout localLinearLayout = new LinearLayout(this.context);
        // Each tab holds a title (id 100) and a hidden smaller badge (id 101); the ids are looked
        // up again when a tab is selected.
        localLinearLayout.setBackgroundDrawable(this.context.getResources().getDrawable(1963065479));
        localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        localLinearLayout.setGravity(17);
        TextView localTextView1 = new TextView(this.context);
        localTextView1.setText(str);
        localTextView1.setTextSize(14.0F);
        localTextView1.setGravity(17);
        localTextView1.setId(100);
        localLinearLayout.addView(localTextView1, new LinearLayout.LayoutParams(-2, -2));
        // The text view is not measured yet, so getWidth is usually 0 here; the value is
        // recomputed from a measured width on selection.
        this.indicatorWidth = (localTextView1.getWidth() + ViewUtils.dip2px(this.context, 10.0F));
        TextView localTextView2 = new TextView(this.context);
        localTextView2.setText(str);
        localTextView2.setTextSize(10.0F);
        localTextView2.setGravity(17);
        localTextView2.setTextColor(getResources().getColor(R.color.hj_page_bg));
        localTextView2.setId(101);
        localTextView2.setBackgroundResource(1963065369);
        localTextView2.setVisibility(View.GONE);
        localLinearLayout.addView(localTextView2, new LinearLayout.LayoutParams(-2, -2));
        localArrayList.add(localLinearLayout);
      }
      setTabItemList(localArrayList);
    }
  }

  @Override
  public void setTabItemSelected(int paramInt)
  {
    // The base call ignores out-of-range indexes, but the colours below are still updated for
    // every tab.
    super.setTabItemSelected(paramInt);
    int i = 0;
    while (true)
    {
      if (i < this.tabItems.size())
      {
        TextView localTextView = (TextView)((View)this.tabItems.get(i)).findViewById(100);
        if (paramInt == i)
        {
          localTextView.setTextColor(this.context.getResources().getColor(1963524115));
          // Measured with unspecified specs so the indicator matches the natural text width plus
          // 10dp.
          localTextView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
          this.indicatorWidth = (localTextView.getMeasuredWidth() + ViewUtils.dip2px(this.context, 10.0F));
          this.indicatorView.getLayoutParams().width = ((int)this.indicatorWidth);
          this.indicatorView.requestLayout();
        }
        else
        {
          localTextView.setTextColor(this.context.getResources().getColor(1963524114));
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
    // Removes the old indicator so repeated layouts do not stack several indicators.
    if ((this.indicatorView != null) && (this.indicatorView.getParent() == this))
    {
      removeView(this.indicatorView);
      this.indicatorView = null;
    }
    this.indicatorView = new ImageView(this.context);
    this.indicatorView.setBackgroundColor(this.context.getResources().getColor(1963524116));
    int i = ViewUtils.dip2px(this.context, 2.0F);
    int j = getWidth();
    if ((this.tabItems != null) && (this.tabItems.size() > 0))
      this.itemWidth = (j * 1.0F / this.tabItems.size());
    if ((this.tabItems != null) && (this.tabItems.size() != 0) && (this.selectedIndex < this.tabItems.size()) && (this.tabItems.get(this.selectedIndex) != null))
    {
      View localView = ((View)this.tabItems.get(this.selectedIndex)).findViewById(100);
      localView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
      this.indicatorWidth = (localView.getMeasuredWidth() + ViewUtils.dip2px(this.context, 10.0F));
    }
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams((int)this.indicatorWidth, i);
    localLayoutParams.addRule(12);
    // Centres the indicator within the first tab; moveIndicatorToTab then shifts it to the
    // selected one.
    localLayoutParams.leftMargin = ((int)((this.itemWidth - this.indicatorWidth) / 2.0D));
    addView(this.indicatorView, localLayoutParams);
    moveIndicatorToTab(this.selectedIndex);
  }
}
