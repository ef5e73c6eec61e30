package com.tencent.qqpicshow.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter for wheel view.
 */
public interface WheelViewAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Get a View that displays the data at the specified position in the data set. If the View is null
     * you should create it. If the View is not null you can try to reuse it.
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    
    public View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * init blank items when scroll
     */
    
    
    public View getEmptyItem(View convertView, ViewGroup parent);
    
    
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered with this adapter.
     * @param observer the object to unregister.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
