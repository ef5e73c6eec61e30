/*
 * Holds a row of equal-width tab views in a horizontal container and tracks which one is selected.
 * setTabItemList swaps in new items and calls relayout, which rebuilds the container and then
 * calls the updateIndicator hook; a size change triggers the same relayout. selectTab stores the
 * index, slides indicatorView to the tab's offset and tells the listener. Subclasses must create
 * indicatorView in updateIndicator before any selection, because moveIndicator reads its layout
 * parameters.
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
   * Tab views in display order; buildTabs sets each one's tag to its index.
   */
  protected ArrayList tabItems;
  protected View indicatorView;
  protected double itemSpacing;
  /**
   * Width given to each tab, recomputed in buildTabs; getTabOffset relies on it.
   */
  protected double itemWidth;
  /**
   * Starts at 0, so selecting tab 0 before any other selection does nothing.
   */
  protected int selectedIndex;
  protected double indicatorWidth;
  protected RelativeLayout.LayoutParams indicatorParams;

  public TXTabBarLayoutBase(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    this.tabItems = new ArrayList();
  }

  public TXTabBarLayoutBase(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    this.tabItems = new ArrayList();
  }

  public void setTabItemList(ArrayList paramArrayList)
  {
    if ((paramArrayList != null) && (paramArrayList.size() > 0))
    {
      // Old items are detached from the container first, so the same views can be added to a new
      // one.
      Iterator localIterator = this.tabItems.iterator();
      while (localIterator.hasNext())
      {
        View localView = (View)localIterator.next();
        if ((localView.getParent() == this.tabContainer) && (this.tabContainer != null))
          this.tabContainer.removeView(localView);
      }
      if ((this.tabContainer != null) && (this.tabContainer.getParent() == this))
      {
        removeView(this.tabContainer);
        this.tabContainer = null;
      }
      this.tabItems.clear();
      this.tabItems.addAll(paramArrayList);
      // A new click listener bound to this layout is created for each list, and buildTabs attaches
      // it to every tab.
      this.itemClickListener = new TXTabBarClickListener(this);
      relayout();
      requestLayout();
    }
  }

  public void setTabItemSelected(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt < this.tabItems.size()))
      selectTab(paramInt);
  }

  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    // Relayout only when width or height actually changed, since it rebuilds every tab.
    if ((paramInt1 != paramInt3) || (paramInt2 != paramInt4))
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

  public void buildTabs()
  {
    int k = 0;
    if (this.tabContainer != null)
    {
      Iterator localIterator = this.tabItems.iterator();
      while (localIterator.hasNext())
      {
        View localView = (View)localIterator.next();
        if ((localView.getParent() == this.tabContainer) && (this.tabContainer != null))
          this.tabContainer.removeView(localView);
      }
      // The container reference is cleared only when the container is a child of this layout;
      // either way, a fresh container replaces it below.
      if (this.tabContainer.getParent() == this)
      {
        removeView(this.tabContainer);
        this.tabContainer = null;
      }
    }
    this.tabContainer = new LinearLayout(this.context);
    this.tabContainer.setId(100);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
    localLayoutParams.addRule(15);
    this.tabContainer.setOrientation(0);
    this.tabContainer.setGravity(17);
    addView(this.tabContainer, localLayoutParams);
    int j = this.tabItems.size();
    if (j > 0)
    {
      this.itemSpacing = ViewUtils.dip2px(this.context, 0.0F);
      // Example: a width of 720 with three tabs and spacing 0 gives (720 - 0*2)/3 = 240 per tab.
      this.itemWidth = ((getWidth() * 1.0D - this.itemSpacing * (j - 1)) / j);
      Iterator localIterator = this.tabItems.iterator();
      while (localIterator.hasNext())
      {
        View localView2 = (View)localIterator.next();
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams((int)this.itemWidth, -1);
        localView2.setOnClickListener(this.itemClickListener);
        // The tag carries the tab's index for the click listener.
        localView2.setTag(Integer.valueOf(k));
        this.tabContainer.addView(localView2, localLayoutParams2);
        k++;
        // Divider between neighbouring tabs.
        if (k < this.tabItems.size())
        {
          LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams((int)this.itemSpacing, -1);
          ImageView localImageView = new ImageView(this.context);
          localImageView.setImageResource(1963065415);
          this.tabContainer.addView(localImageView, localLayoutParams3);
        }
      }
    }
  }

  public void setLinstener(TXTabBarLayoutBase$ITXTabBarLayoutLinstener paramITXTabBarLayoutLinstener)
  {
    this.listener = paramITXTabBarLayoutLinstener;
  }

  public void selectTab(int paramInt)
  {
    // Reselecting the current tab changes nothing and does not notify the listener.
    if (paramInt != this.selectedIndex)
    {
      // The offset is computed for the new index before selectedIndex changes.
      int i = getTabOffset(paramInt);
      this.selectedIndex = paramInt;
      moveIndicator(i);
      if (this.listener != null)
        this.listener.onTabSelected(this.selectedIndex);
    }
  }

  public void moveIndicator(int paramInt)
  {
    this.indicatorParams = ((RelativeLayout.LayoutParams)this.indicatorView.getLayoutParams());
    this.indicatorParams.leftMargin = paramInt;
    // Calls layout directly, so the indicator moves at once without waiting for a layout pass. Its
    // width, top and bottom are kept, and the new leftMargin holds the position across later
    // layouts.
    this.indicatorView.layout(this.indicatorParams.leftMargin, this.indicatorView.getTop(), this.indicatorParams.leftMargin + this.indicatorView.getWidth(), this.indicatorView.getBottom());
  }

  protected void moveIndicatorToTab(int paramInt)
  {
    moveIndicator(getTabOffset(paramInt));
  }

  protected int getTabOffset(int paramInt)
  {
    // Centers the indicator in the tab: index 2 with itemWidth 240 and indicatorWidth 100 gives
    // 480 + 70 = 550.
    return (int)(paramInt * this.itemWidth + (this.itemWidth - this.indicatorWidth) / 2.0D);
  }
}
