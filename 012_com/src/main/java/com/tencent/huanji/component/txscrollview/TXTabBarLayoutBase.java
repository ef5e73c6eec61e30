/*
 * A RelativeLayout that holds a horizontal row of caller-supplied tab views plus an indicator
 * view. setTabItemList swaps in the tabs, installs a click listener and calls relayout, which
 * rebuilds the row in buildTabs and then the indicator in updateIndicator, a hook that is empty
 * here. A size change triggers the same rebuild because tab widths come from getWidth. selectTab
 * moves the indicator and reports to the listener, so an indicator view must exist before any
 * selection.
 */
package com.tencent.huanji.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.huanji.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.TXTabBarClickListener;

public class TXTabBarLayoutBase extends RelativeLayout
{
  protected LinearLayout tabContainer;
  public View.OnClickListener itemClickListener;
  protected Context context;
  protected TXTabBarLayoutBase$ITXTabBarLayoutLinstener listener;
  /**
   * Tab views in display order; each view's position here is also stored as its tag.
   */
  protected ArrayList tabItems;
  protected View indicatorView;
  protected double itemSpacing;
  protected double itemWidth;
  /**
   * Starts at 0, so selecting tab 0 before any other selection does nothing.
   */
  protected int selectedIndex;
  protected double indicatorWidth;
  protected RelativeLayout.LayoutParams indicatorParams;

  public TXTabBarLayoutBase(Context context)
  {
    super(context);
    this.context = context;
    this.tabItems = new ArrayList();
  }

  public TXTabBarLayoutBase(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    this.tabItems = new ArrayList();
  }

  public void setTabItemList(ArrayList tabs)
  {
    if ((tabs != null) && (tabs.size() > 0))
    {
      Iterator iterator = this.tabItems.iterator();
      while (iterator.hasNext())
      {
        View tab = (View)iterator.next();
        // Old tabs are detached from the old container first, because a view that still has a
        // parent cannot be added to the new row.
        if ((tab.getParent() == this.tabContainer) && (this.tabContainer != null))
          this.tabContainer.removeView(tab);
      }
      if ((this.tabContainer != null) && (this.tabContainer.getParent() == this))
      {
        removeView(this.tabContainer);
        this.tabContainer = null;
      }
      this.tabItems.clear();
      this.tabItems.addAll(tabs);
      // A new listener instance is created on every list change.
      this.itemClickListener = new TXTabBarClickListener(this);
      relayout();
      requestLayout();
    }
  }

  public void setTabItemSelected(int index)
  {
    if ((index >= 0) && (index < this.tabItems.size()))
      selectTab(index);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // Rebuilding only on a real size change avoids redoing the row when layout repeats at the same
    // size.
    if ((w != oldw) || (h != oldh))
      relayout();
  }

  protected void relayout()
  {
    buildTabs();
    updateIndicator();
  }

  protected void updateIndicator()
  {
  }

  /**
   * Discards the old row and builds a new one each time: every tab gets an equal width, a tag with
   * its index and the shared click listener.
   */
  public void buildTabs()
  {
    int tabIndex = 0;
    if (this.tabContainer != null)
    {
      Iterator iterator = this.tabItems.iterator();
      while (iterator.hasNext())
      {
        View oldTab = (View)iterator.next();
        if ((oldTab.getParent() == this.tabContainer) && (this.tabContainer != null))
          this.tabContainer.removeView(oldTab);
      }
      if (this.tabContainer.getParent() == this)
      {
        removeView(this.tabContainer);
        this.tabContainer = null;
      }
    }
    this.tabContainer = new LinearLayout(this.context);
    this.tabContainer.setId(100);
    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -1);
    // 15 is CENTER_VERTICAL.
    containerParams.addRule(15);
    this.tabContainer.setOrientation(0);
    this.tabContainer.setGravity(17);
    addView(this.tabContainer, containerParams);
    int tabCount = this.tabItems.size();
    if (tabCount > 0)
    {
      // Spacing is 0 dp, so dividers take no width and each tab gets getWidth() / n; for example,
      // 720 px across 3 tabs gives 240.
      this.itemSpacing = ViewUtils.dip2px(this.context, 0.0F);
      this.itemWidth = ((getWidth() * 1.0D - this.itemSpacing * (tabCount - 1)) / tabCount);
      Iterator iterator = this.tabItems.iterator();
      while (iterator.hasNext())
      {
        View tab = (View)iterator.next();
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams((int)this.itemWidth, -1);
        tab.setOnClickListener(this.itemClickListener);
        tab.setTag(Integer.valueOf(tabIndex));
        this.tabContainer.addView(tab, tabParams);
        tabIndex++;
        // Divider between neighbouring tabs.
        if (tabIndex < this.tabItems.size())
        {
          LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams((int)this.itemSpacing, -1);
          ImageView divider = new ImageView(this.context);
          divider.setImageResource(1963065415);
          this.tabContainer.addView(divider, dividerParams);
        }
      }
    }
  }

  public void setLinstener(TXTabBarLayoutBase$ITXTabBarLayoutLinstener listener)
  {
    this.listener = listener;
  }

  /**
   * Reselecting the current index is ignored, so the listener fires only on a change.
   */
  public void selectTab(int index)
  {
    if (index != this.selectedIndex)
    {
      int offset = getTabOffset(index);
      this.selectedIndex = index;
      moveIndicator(offset);
      if (this.listener != null)
        this.listener.onTabSelected(this.selectedIndex);
    }
  }

  public void moveIndicator(int leftMargin)
  {
    this.indicatorParams = ((RelativeLayout.LayoutParams)this.indicatorView.getLayoutParams());
    this.indicatorParams.leftMargin = leftMargin;
    // Calling layout directly moves the indicator at once; the stored leftMargin keeps it in place
    // on the next layout pass.
    this.indicatorView.layout(this.indicatorParams.leftMargin, this.indicatorView.getTop(), this.indicatorParams.leftMargin + this.indicatorView.getWidth(), this.indicatorView.getBottom());
  }

  protected void moveIndicatorToTab(int index)
  {
    moveIndicator(getTabOffset(index));
  }

  /**
   * Left edge of the indicator when it is centred under a tab: for index 2, an itemWidth of 240
   * and an indicatorWidth of 76, 480 + 82 gives 562.
   */
  protected int getTabOffset(int index)
  {
    return (int)(index * this.itemWidth + (this.itemWidth - this.indicatorWidth) / 2.0D);
  }
}
