/*
 * Grid that accepts header views before an adapter is set, wrapping each one in a frame container
 * and recording it as a HeaderFooterInfo entry. When any header or footer entries exist,
 * setAdapter wraps the caller's adapter in a HeaderFooterAdapter built from those lists, and
 * onMeasure and setNumColumns keep the wrapper told the column count and item height. Item height
 * comes from measuring one real item at the cell width and is then cached. Click and long-click
 * listeners are stored, and the grid itself gets a single lazily created ItemClickProxy instead.
 */
package com.tencent.biz.qqstory.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.tencent.widget.AbsListView$LayoutParams;
import com.tencent.widget.AdapterView$OnItemClickListener;
import com.tencent.widget.AdapterView$OnItemLongClickListener;
import com.tencent.widget.GridView;

import java.util.ArrayList;

import unnamed.HeaderFooterAdapter;
import unnamed.HeaderFooterInfo;
import unnamed.HeaderFrameLayout;
import unnamed.ItemClickProxy;

public class HeaderFooterGridView extends GridView
{
  /**
   * View passed back to getView as convertView on each measurement; dropped on detach.
   */
  private View measureView;
  private ListAdapter originalAdapter;
  private AdapterView$OnItemClickListener userItemClickListener;
  private AdapterView$OnItemLongClickListener userItemLongClickListener;
  /**
   * Item height in pixels; -1 until a measurement succeeds.
   */
  private int cachedItemHeight = -1;
  /**
   * Entry lists handed to HeaderFooterAdapter in setAdapter; each entry counts as one full grid
   * row in getMeasuredItemHeight.
   */
  private ArrayList headers = new ArrayList();
  private ArrayList footers = new ArrayList();
  private ItemClickProxy proxy;
  
  /**
   * Returns the listener given to setOnItemClickListener, not the proxy installed on the grid.
   */
  public static AdapterView$OnItemClickListener getUserItemClickListener(HeaderFooterGridView paramHeaderFooterGridView)
  {
    return paramHeaderFooterGridView.userItemClickListener;
  }
  
  public static AdapterView$OnItemLongClickListener getUserItemLongClickListener(HeaderFooterGridView paramHeaderFooterGridView)
  {
    return paramHeaderFooterGridView.userItemLongClickListener;
  }
  
  public HeaderFooterGridView(Context paramContext)
  {
    super(paramContext);
  }
  
  public HeaderFooterGridView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public HeaderFooterGridView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  /**
   * After the framework measure, a wrapped adapter gets the current column count and item height,
   * so a column change made during layout reaches it.
   */
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    ListAdapter localListAdapter = getListAdapter();
    if ((localListAdapter != null) && ((localListAdapter instanceof HeaderFooterAdapter))) {
      ((HeaderFooterAdapter)localListAdapter).setNumColumns(getColumnCount());
      ((HeaderFooterAdapter)localListAdapter).setItemHeight(getMeasuredItemHeight());
    }
  }
  
  /**
   * Public setClipChildren does nothing; clipping changes only through setClipChildrenSupper,
   * which passes false whatever argument it receives.
   */
  public void setClipChildren(boolean paramBoolean) {}
  
  public void setClipChildrenSupper(boolean paramBoolean)
  {
    super.setClipChildren(false);
  }
  
  public void addHeaderView(View paramView)
  {
    addHeaderViewWithData(paramView, null, true);
  }
  
  /**
   * Throws when an adapter other than a HeaderFooterAdapter is installed, which is the case after
   * setAdapter ran with no headers or footers; headers must be added before setAdapter then.
   */
  public void addHeaderViewWithData(View paramView, Object paramObject, boolean paramBoolean)
  {
    ListAdapter localListAdapter = getListAdapter();
    if ((localListAdapter != null) && (!(localListAdapter instanceof HeaderFooterAdapter))) {
      throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
    }
    ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
    HeaderFooterInfo localHeaderFooterInfo = new HeaderFooterInfo(null);
    FrameLayout localFrameLayout = new HeaderFrameLayout(this, getContext());
    // Given layout params are copied as FrameLayout params on the view and as list params on the
    // container, with the same width and height; without them both keep their defaults.
    if (localLayoutParams != null)
    {
      paramView.setLayoutParams(new FrameLayout.LayoutParams(localLayoutParams.width, localLayoutParams.height));
      localFrameLayout.setLayoutParams(new AbsListView$LayoutParams(localLayoutParams.width, localLayoutParams.height));
    }
    localFrameLayout.addView(paramView);
    localHeaderFooterInfo.view = paramView;
    localHeaderFooterInfo.container = localFrameLayout;
    localHeaderFooterInfo.data = paramObject;
    localHeaderFooterInfo.isSelectable = paramBoolean;
    // The entry is stored in headers, so getHeaderViewCount grows by one with this call.
    this.headers.add(localHeaderFooterInfo);
    // With no adapter yet, the entry is picked up by the next setAdapter instead.
    if (localListAdapter != null) {
      ((HeaderFooterAdapter)localListAdapter).notifyHeadersChanged();
    }
  }
  
  public int getHeaderViewCount()
  {
    return this.headers.size();
  }
  
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    this.measureView = null;
  }
  
  /**
   * Measures one data item at the exact cell width with unbounded height. Headers and footers
   * count as full rows, so with 3 columns and 1 header the adapter needs more than 3 positions and
   * position 3 is measured. Returns -1 without an adapter or data item; the first positive result
   * is kept and is not reset by setNumColumns or setAdapter.
   */
  public int getMeasuredItemHeight()
  {
    if (this.cachedItemHeight > 0) {
      return this.cachedItemHeight;
    }
    ListAdapter localListAdapter = getListAdapter();
    int i = getColumnCount();
    if ((localListAdapter != null) && (localListAdapter.getCount() > (this.headers.size() + this.footers.size()) * i))
    {
      int n = getCellWidth();
      // measure the first item after the header rows
      View localView = getListAdapter().getView(i * this.headers.size(), this.measureView, this);
      AbsListView$LayoutParams localLayoutParams = (AbsListView$LayoutParams)localView.getLayoutParams();
      if (localLayoutParams == null)
      {
        localLayoutParams = new AbsListView$LayoutParams(-1, -2, 0);
        localView.setLayoutParams(localLayoutParams);
      }
      int k = getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, 0), 0, localLayoutParams.height);
      int j = getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(n, 1073741824), 0, localLayoutParams.width);
      localView.measure(j, k);
      this.measureView = localView;
      this.cachedItemHeight = localView.getMeasuredHeight();
      return this.cachedItemHeight;
    }
    return -1;
  }
  
  /**
   * getMeasuredItemHeight below still reads the previously installed adapter, because
   * super.setAdapter has not run yet; on a first call it yields -1 unless a height was cached, and
   * onMeasure supplies the value later.
   */
  public void setAdapter(ListAdapter paramListAdapter)
  {
    this.originalAdapter = paramListAdapter;
    if ((this.headers.size() > 0) || (this.footers.size() > 0))
    {
      HeaderFooterAdapter localHeaderFooterAdapter = new HeaderFooterAdapter(this.headers, this.footers, paramListAdapter);
      int i = getColumnCount();
      // Counts of 1 or less are not passed to the wrapper here.
      if (i > 1) {
        localHeaderFooterAdapter.setNumColumns(i);
      }
      localHeaderFooterAdapter.setItemHeight(getMeasuredItemHeight());
      super.setAdapter(localHeaderFooterAdapter);
      return;
    }
    super.setAdapter(paramListAdapter);
  }
  
  /**
   * A non-ListAdapter fails the cast with ClassCastException.
   */
  public void setAdapter(Adapter paramAdapter)
  {
    setAdapter((ListAdapter)paramAdapter);
  }
  
  public void setNumColumns(int paramInt)
  {
    super.setNumColumns(paramInt);
    ListAdapter localListAdapter = getListAdapter();
    if ((localListAdapter != null) && ((localListAdapter instanceof HeaderFooterAdapter))) {
      ((HeaderFooterAdapter)localListAdapter).setNumColumns(paramInt);
    }
  }
  
  /**
   * The caller's listener is kept for getUserItemClickListener while the proxy is what the grid
   * calls.
   */
  public void setOnItemClickListener(AdapterView$OnItemClickListener paramOnItemClickListener)
  {
    this.userItemClickListener = paramOnItemClickListener;
    super.setOnItemClickListener(getItemClickProxy());
  }
  
  public void setOnItemLongClickListener(AdapterView$OnItemLongClickListener paramOnItemLongClickListener)
  {
    this.userItemLongClickListener = paramOnItemLongClickListener;
    super.setOnItemLongClickListener(getItemClickProxy());
  }
  
  /**
   * One proxy serves both click and long-click registration.
   */
  private ItemClickProxy getItemClickProxy()
  {
    if (this.proxy == null) {
      this.proxy = new ItemClickProxy(this, null);
    }
    return this.proxy;
  }
  
}
