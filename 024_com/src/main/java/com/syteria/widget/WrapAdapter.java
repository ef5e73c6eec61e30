/*
 * Presents one list built from header views, then the wrapped adapter's items, then footer views,
 * and maps each combined position to one of the three parts. Each header or footer is held as an
 * ItemInfo with its view, null data and a selectable flag. After a header or footer is added or
 * removed, the wrapped adapter is told to notify, because observers registered here are handed to
 * the wrapped adapter and only hear changes through it. Count, enabled state, items, ids, views
 * and view types are answered from the header or footer lists or forwarded to the wrapped adapter
 * with the position shifted by the header count.
 */
package com.syteria.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ItemInfo;

/**
 * ListView adapter that wraps another adapter and adds header and footer views around its items.
 */
public class WrapAdapter implements Filterable, WrapperListAdapter {

    private final ListAdapter wrappedAdapter;
    private final boolean wrappedIsFilterable;

    /**
     * Recomputed when a header is added or a header or footer is removed. areAllItemsEnabled
     * combines it with the wrapped adapter's own answer.
     */
    boolean allItemsSelectable = true;
    ArrayList headerViews = new ArrayList();
    ArrayList footerViews = new ArrayList();

    /**
     * A null adapter is accepted: instanceof yields false, so getFilter returns null, and the
     * other methods treat the list as only headers and footers.
     */
    private WrapAdapter(ListAdapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        wrappedIsFilterable = wrappedAdapter instanceof Filterable;
    }
    private int getHeaderCount(){
        return headerViews.size();
    }
    
    private int getFooterCount(){
        return footerViews.size();
    }
    /**
     * @return true if there are no headers, footers or wrapped items, false otherwise
     */
    public boolean isEmpty() {
        // Headers and footers count, so a list with one header and an empty wrapped adapter is not
        // empty.
        return getCount() == 0;
    }
    
    /**
     * A null or empty list yields true, so no headers and no footers leave allItemsSelectable
     * true.
     */
    static private boolean areAllListInfosSelectable(ArrayList<ItemInfo> infos) {
        if (infos != null) {
            Iterator iterator = infos.iterator();
            while (iterator.hasNext()) {
                if (!((ItemInfo) iterator.next()).selectable) {
                    return false;
                }
            }
        }
        return true;
    }
    
    private void addHeaderInfo(View view, boolean selectable) {
        ItemInfo localItemInfo = new ItemInfo(this);
        localItemInfo.view = view;
        localItemInfo.data = null;
        localItemInfo.selectable = selectable;
        this.headerViews.add(localItemInfo);
        this.allItemsSelectable = ((areAllListInfosSelectable(this.headerViews)) && (areAllListInfosSelectable(this.footerViews)));
        // Only a BaseAdapter can be told to notify; with any other adapter, observers are not told
        // that the header list changed.
        if ((this.wrappedAdapter != null)
                && ((this.wrappedAdapter instanceof BaseAdapter)))
            ((BaseAdapter) this.wrappedAdapter).notifyDataSetChanged();
    }
    
    private void addHeaderView(View view, boolean selectable) {
      addHeaderInfo(view, selectable);
    }
    
    private void addSelectableHeaderView(View a_View) {
        addHeaderInfo(a_View, true);
    }
    
    private void addFooterInfo(View view, boolean selectable) {
        ItemInfo localItemInfo = new ItemInfo(this);
        localItemInfo.view = view;
        localItemInfo.data = null;
        localItemInfo.selectable = selectable;
        this.footerViews.add(localItemInfo);
        if ((this.wrappedAdapter != null)
                && ((this.wrappedAdapter instanceof BaseAdapter)))
            ((BaseAdapter) this.wrappedAdapter).notifyDataSetChanged();
    }
    
    private void addFooterView(View view, boolean selectable) {
        addFooterInfo(view, selectable);
    }
    
    private void addSelectableFooterView(View view) {
        addFooterInfo(view, true);
    }

    /**
     * Matches by reference, not equals, and removes only the first match; when nothing matches it
     * returns false and sends no notification.
     */
    private boolean removeHeaderView(View view) {
        for (int i = 0; i < this.headerViews.size(); i++) {
            ItemInfo localItemInfo = (ItemInfo) this.headerViews.get(i);
            if (localItemInfo.view != view)
                continue;
            this.headerViews.remove(i);
            this.allItemsSelectable = ((areAllListInfosSelectable(this.headerViews)) && (areAllListInfosSelectable(this.footerViews)));
            if ((this.wrappedAdapter != null)
                    && ((this.wrappedAdapter instanceof BaseAdapter)))
                ((BaseAdapter) this.wrappedAdapter).notifyDataSetChanged();
            return true;
        }
        return false;
    }

    private boolean removeFooterView(View view) {
        for (int i = 0; i < this.footerViews.size(); i++) {
            ItemInfo localItemInfo = (ItemInfo) this.footerViews.get(i);
            if (localItemInfo.view != view)
                continue;
            this.footerViews.remove(i);
            this.allItemsSelectable = ((areAllListInfosSelectable(this.headerViews)) && (areAllListInfosSelectable(this.footerViews)));
            if ((this.wrappedAdapter != null)
                    && ((this.wrappedAdapter instanceof BaseAdapter)))
                ((BaseAdapter) this.wrappedAdapter).notifyDataSetChanged();
            return true;
        }
        return false;
    }

    private void notifyWrappedDataChanged() {
        if ((this.wrappedAdapter != null)
                && ((this.wrappedAdapter instanceof BaseAdapter)))
            ((BaseAdapter) this.wrappedAdapter).notifyDataSetChanged();
    }

    private void notifyWrappedDataInvalidated() {
        if ((this.wrappedAdapter != null)
                && ((this.wrappedAdapter instanceof BaseAdapter)))
            ((BaseAdapter) this.wrappedAdapter).notifyDataSetInvalidated();
    }


    /**
     * Example: 2 headers, 5 wrapped items and 1 footer give 8.
     */
    public int getCount() {
        if (this.wrappedAdapter != null)
            return getHeaderCount() + getFooterCount()
                    + this.wrappedAdapter.getCount();

        return getHeaderCount() + getFooterCount();
    }
    /**
     * A null wrapped adapter makes this true even when some header or footer is not selectable.
     */
    public boolean areAllItemsEnabled() {
        return (this.wrappedAdapter == null)
                || ((this.allItemsSelectable) && (this.wrappedAdapter
                        .areAllItemsEnabled()));
    }

    /**
     * Position must lie in 0 to getCount() - 1; a larger one fails in footerViews.get, as does a
     * negative one in headerViews.get. Example with 2 headers, 5 items and 1 footer: position 1 is
     * header 1, position 4 is wrapped item 2, and position 7 is footer 7 - 2 - 5 = 0.
     */
    public boolean isEnabled(int position) {
        int i = getHeaderCount();
        if (position < i)
            return ((ItemInfo) this.headerViews.get(position)).selectable;

        // j stays 0 without a wrapped adapter, so footers follow the headers directly.
        int j = 0;
        if (this.wrappedAdapter != null) {
            j = this.wrappedAdapter.getCount();
            if (position - i < j)
                return this.wrappedAdapter.isEnabled(position - i);
        }

        return ((ItemInfo) this.footerViews.get(position - i - j)).selectable;
    }

    public Object getItem(int position) {
      Object localObject;
      int i = getHeaderCount();
      int j = 0;
      if (position < i)
        localObject = ((ItemInfo)this.headerViews.get(position)).data;
      else if ((this.wrappedAdapter != null) && (position < i + (j = this.wrappedAdapter.getCount())))
        localObject = this.wrappedAdapter.getItem(position - i);
      else
        localObject = ((ItemInfo)this.footerViews.get(position - i - j)).data;
      return localObject;
    }
    
    
    /**
     * Headers and footers have no id of their own and get -1.
     */
    public long getItemId(int position) {
        int i = getHeaderCount();
        if ((this.wrappedAdapter != null) && (position >= i)) {
            int j = position - i;
            if (j < this.wrappedAdapter.getCount())
                return this.wrappedAdapter.getItemId(j);
        }
        return -1L;
    }
    /**
     * With no wrapped adapter there are no ids to keep stable, so false is returned.
     */
    public boolean hasStableIds() {
        if (this.wrappedAdapter != null)
            return this.wrappedAdapter.hasStableIds();

        return false;
    }
    /**
     * Header and footer views are returned as stored and the recycled view is ignored; only
     * wrapped items may reuse it.
     */
    public View getView(int position, View a_View, ViewGroup a_ViewGroup) {
      View localView;
      int i = getHeaderCount();
      int j = 0;
      if (position < i)
        localView = ((ItemInfo)this.headerViews.get(position)).view;
      else if ((this.wrappedAdapter != null) && (position < i + (j = this.wrappedAdapter.getCount())))
        localView = this.wrappedAdapter.getView(position - i, a_View, a_ViewGroup);
      else
        localView = ((ItemInfo)this.footerViews.get(position - i - j)).view;
      return localView;
    }
    public int getItemViewType(int position) {
        int i = getHeaderCount();
        if ((this.wrappedAdapter != null) && (position >= i)) {
            int j = position - i;
            if (j < this.wrappedAdapter.getCount())
                return this.wrappedAdapter.getItemViewType(j);
        }
        // -2 is the value AdapterView uses for header and footer view types, so these views are
        // kept out of the recycler instead of taking a type slot.
        return -2;
    }
    /**
     * Headers and footers need no slot here because their type is -2, so the count is the wrapped
     * adapter's own, or 1 when there is none.
     */
    public int getViewTypeCount() {
      int viewTypeCount=1;
      if(this.wrappedAdapter!=null){
        viewTypeCount = this.wrappedAdapter.getViewTypeCount();
      }
      return viewTypeCount;
    }

    /**
     * Observers go straight to the wrapped adapter; with no wrapped adapter they are dropped, and
     * header or footer changes reach no one.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        if (this.wrappedAdapter != null)
            this.wrappedAdapter.registerDataSetObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (this.wrappedAdapter != null)
            this.wrappedAdapter.unregisterDataSetObserver(observer);
    }

    /**
     * Returns null unless the wrapped adapter was Filterable when this adapter was built.
     */
    public Filter getFilter() {
      Filter filter=null;
        if(wrappedIsFilterable){
          Filterable localFilterable = (Filterable)this.wrappedAdapter;
          filter=localFilterable.getFilter();
        }
        return filter;
    }
    

    public ListAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

}
