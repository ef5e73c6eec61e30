/*
 * Drives a pager that cycles endlessly through a list of items, reusing page views that have been
 * taken off screen. Subclasses supply createView and bindView. instantiateView picks the item for
 * a position, takes a recycled view or makes a new one, adds it to the container and binds it.
 * destroyItem removes a view and queues it for reuse. notifyDataSetChanged arms a counter so the
 * next getItemPosition calls report pages as gone.
 */
package com.tencent.biz.subscribe.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class SubscribeBannerView$BannerAdapter
  extends PagerAdapter
{
  private final ArrayList items = new ArrayList();
  /**
   * Set to the current getCount on each data change and lowered by one per getItemPosition call.
   */
  private int pendingRefreshCount;
  private final LinkedList<View> recycledViews = new LinkedList();
  
  protected abstract View bindView(View convertView, Object item);
  
  protected abstract View createView(ViewGroup container);
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    View view = (View)object;
    container.removeView(view);
    this.recycledViews.add(view);
  }
  
  // With more than one item the banner pages endlessly
  @Override
  public int getCount()
  {
    if (this.items.size() > 1) {
      return Integer.MAX_VALUE;
    }
    return this.items.size();
  }
  
  public ArrayList getItems()
  {
    return this.items;
  }
  
  // After a data change, report the pages as gone so they are rebuilt
  @Override
  public int getItemPosition(Object object)
  {
    if (this.pendingRefreshCount > 0)
    {
      this.pendingRefreshCount -= 1;
      return -2;
    }
    return super.getItemPosition(object);
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    return instantiateView(container, position);
  }
  
  public View instantiateView(ViewGroup container, int position)
  {
    Object item;
    if (this.items.size() > 1) {
      // For example, with 3 items position 7 selects item 7 % 3 = 1.
      item = this.items.get(position % this.items.size());
    } else {
      // getCount is 0 for an empty list, so the pager asks for no page then.
      item = this.items.get(0);
    }
    View view;
    if (this.recycledViews.size() > 0) {
      view = this.recycledViews.removeFirst();
    } else {
      view = createView(container);
    }
    container.addView(view);
    // The returned view is what isViewFromObject compares by identity.
    return bindView(view, item);
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
  
  @Override
  public void notifyDataSetChanged()
  {
    this.pendingRefreshCount = getCount();
    super.notifyDataSetChanged();
  }
  
  public void setItems(ArrayList newItems)
  {
    // Clearing and notifying first drops the old pages before the new items arrive. A null list
    // leaves the adapter empty.
    this.items.clear();
    notifyDataSetChanged();
    if (newItems != null)
    {
      this.items.addAll(newItems);
      notifyDataSetChanged();
    }
  }
}
