package com.tencent.widget;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

import unnamed.AdapterDataObservable;

public abstract class XBaseAdapter extends BaseAdapter implements XListAdapter {
	/**
	 * Observers are kept in this adapter's own observable, not in the BaseAdapter one, so every
	 * notify method must go through it.
	 */
	private final AdapterDataObservable observable = new AdapterDataObservable(XBaseAdapter.this);

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
    
    /**
     * Notifies the attached observers that the underlying data has been changed
     * and any View reflecting the data set should refresh itself.
     */
    @Override
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    /**
     * Notifies the attached observers that the underlying data is no longer valid
     * or available. Once invoked this adapter is no longer valid and should
     * not report further data set changes.
     */
    @Override
    public void notifyDataSetInvalidated() {
        observable.notifyInvalidated();
    }
    
    
    public void notifyItemRangeChanged(int positionStart, int itemCount){
    	observable.notifyItemRangeChanged(positionStart, itemCount);
    }
    
    public void notifyItemRangeInserted(int positionStart, int itemCount){
    	observable.notifyItemRangeInserted(positionStart, itemCount);
    }
    
    /**
     * Takes any number of item positions, including none.
     */
    public void notifyItemsChanged(int... items){
    	observable.notifyItemsChanged(items);
    }
    
    public void notifyItemRangeRemoved(int positionStart, int itemCount){
    	observable.notifyItemRangeRemoved(positionStart, itemCount);
    }
    
    
}
