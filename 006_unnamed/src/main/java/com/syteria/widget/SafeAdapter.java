/*
 * Base list adapter that copies the list it is given and makes every change take effect on the
 * main thread. From a background thread, setItems and notifyDataSetChanged post tasks to a handler
 * on the main looper instead of acting at once. dispatchDataChanged is the direct call into
 * BaseAdapter.
 */
package com.syteria.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.SafeAdapterNotifyTask;
import unnamed.SafeAdapterSetItemsTask;

/**
* adapter
* 确保数据的变化在主线程中被调用，以确保UI线程安全
*/
public abstract class SafeAdapter<T> extends BaseAdapter {
	/**
	 * Null stands for an empty list: getCount returns 0 and getItem returns null.
	 */
	public List<T> items;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * 强制此方法在ui线程中回调
	 */
	public void setItems(List<T> items) {
		// The copy decouples the adapter from later add or remove calls on the caller's list; the
		// element objects themselves are shared.
		List<T> newItems = null;
	    if (items != null) {
	        newItems = new ArrayList<T>(items);
	    }
	    
	    if (Looper.myLooper() == Looper.getMainLooper()) {
	        this.items = newItems;
	        dispatchDataChanged();
	    } else {
	        // The posted task gets the copy made above, so later changes to the caller's list
	        // during the delay do not reach the adapter.
	        mainHandler.post(new SafeAdapterSetItemsTask(this, newItems));
	    }
	}
	
	public final void dispatchDataChanged() {
	    // Calls BaseAdapter's notify directly, skipping the thread check in the override below, so
	    // it must run on the main thread.
	    super.notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetChanged() {
	    if (Looper.myLooper() == Looper.getMainLooper()) {
	        dispatchDataChanged();
	    } else {
	        mainHandler.post(new SafeAdapterNotifyTask(this));
	    }
	}
	
	public int getCount() {
	    return items == null ? 0 : items.size();
	}
	
	public T getItem(int position) {
	    // A position outside the list still throws from List.get; null is returned only when there
	    // is no list.
	    return items == null ? null : items.get(position);
	}
	
	public long getItemId(int position) {
	    return position;
	}
}
