/*
 * Data holder for a tab host, with the same main-thread rule as SafeAdapter but its own observer
 * list instead of BaseAdapter's. setItems copies the list and, off the main thread, posts the swap
 * and notify to a main-looper handler. Observers registered here are told of changes through
 * notifyChanged. Subclasses supply each tab's title, page view and tab view.
 */
package com.syteria.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabHostAdapterSetItemsTask;

public abstract class TabHostAdapter<T> {
	/**
	 * Holds the registered observers; notifyChanged calls them on whatever thread invokes it.
	 */
	private final DataSetObservable observable = new DataSetObservable();
	public List<T> items;
	/**
	 * Protected so subclasses can post their own work to the main thread through it.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper());
	
	public void setItems(List<T> items) {
		List<T> newItems = null;
	    if (items != null) {
	        newItems = new ArrayList<T>(items);
	    }
	    
	    if (Looper.myLooper() == Looper.getMainLooper()) {
	        this.items = newItems;
	        // Observers are notified straight away only on this branch, which is already on the
	        // main thread.
	        notifyChanged();
	    } else {
	        // The posted task gets the copied list, so the caller may keep changing its own list.
	        handler.post(new TabHostAdapterSetItemsTask(this, newItems));
	    }
	}
	
	public void registerObserver(DataSetObserver observer) {
	    observable.registerObserver(observer);
	}
	
	public void unregisterObserver(DataSetObserver observer) {
	    observable.unregisterObserver(observer);
	}
	
	public final void notifyChanged() {
	    observable.notifyChanged();
	}
	
	public int getCount() {
	    return items == null ? 0 : items.size();
	}
	
	public T getItem(int position) {
	    // Returns null only when items is null; an index outside the list throws from List.get.
	    return items == null ? null : items.get(position);
	}
	
	public boolean isEmpty() {
		return getCount() == 0;
	}
	
	public abstract String getTitle(int position);
	
	/**
	 * The tag is passed through to the subclass along with a convertView that it may reuse.
	 */
	public abstract View getView(int position, String tag, View convertView);

	public abstract View getTabView(int position, String tag, View convertView);
}
