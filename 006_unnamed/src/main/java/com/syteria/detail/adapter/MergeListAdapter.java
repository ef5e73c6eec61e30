/*
 * Shows several adapters as one list by placing their rows end to end in the order they were
 * added. Each flat position is mapped to a child by subtracting the counts of earlier children.
 * View types are offset by the type counts of earlier children, so two children never share a type
 * number. addAdapter registers one shared observer, built with this adapter, on each child.
 * notifyDataSetChanged runs at once on the main thread and is posted to a main-looper Handler from
 * any other thread.
 */
package com.syteria.detail.adapter;

import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import unnamed.AdapterDataObserver;
import unnamed.NotifyChangedRunnable;

public class MergeListAdapter extends BaseAdapter {
    /**
     * Order defines the position ranges. Adding the same adapter twice puts it in the list and
     * then fails in registerDataSetObserver, because the shared observer is already registered on
     * it.
     */
    private final ArrayList<Adapter> adapters = new ArrayList();
    private Handler handler;
    
	private DataSetObserver dataSetObserver = new AdapterDataObserver(this);

    public MergeListAdapter() {
        // Bound to the main looper, so the adapter can be constructed on any thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public void addAdapter(BaseAdapter adapter) {
        adapters.add(adapter);
        registerObserver(adapter);
    }
    
    protected void registerObserver(BaseAdapter adapter)
    {
        adapter.registerDataSetObserver(dataSetObserver);
    }
    
    /**
     * Notifies directly without the thread check, so it must run on the main thread.
     */
    public final void dispatchDataSetChanged()
    {
        super.notifyDataSetChanged();
    }
    
    @Override
    public void notifyDataSetChanged()
    {
        if(Looper.myLooper() == Looper.getMainLooper())
            dispatchDataSetChanged();
        else
            handler.post(new NotifyChangedRunnable(this));
    }
    
    
    @Override
    public int getCount() {
        return getCount(adapters);
    }

    @Override
    public Object getItem(int position) {
        int size = adapters.size();
        for (int i = 0; i < size; i++) {
            Adapter adapter = adapters.get(i);
            int count = adapter.getCount();
            if(position < count)
                return adapter.getItem(position);
            position -= count;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        int size = adapters.size();
        int type = 0;
        for (int i = 0; i < size; i++) {
            Adapter adapter = adapters.get(i);
            int count = adapter.getCount();
            if (position < count)
                return type + adapter.getItemViewType(position);
            position -= count;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        // With no children the sum is 0, and the minimum of 1 keeps the list's view recycler
        // valid.
        return Math.max(getViewTypeCount(adapters), 1);
    }

    @Override
    public boolean isEnabled(int position) {
        int size = adapters.size();
        for (int i = 0; i < size; i++) {
            // The cast holds because addAdapter accepts only BaseAdapter.
            BaseAdapter adapter = (BaseAdapter)adapters.get(i);
            int count = adapter.getCount();
            if(position < count)
                return adapter.isEnabled(position);
            position -= count;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int size = adapters.size();
        for (int i = 0; i < size; i++) {
            Adapter adapter = adapters.get(i);
            int count = adapter.getCount();
            if(position < count)
                return adapter.getView(position, convertView, parent);
            position -= count;
        }
        return null;
    }
    
    /**
     * Turns a child-local index into a flat position; with counts 3 and 5, index 2 of the second
     * child gives 5. An adapter not in the list yields 0, the same as the first row.
     */
    public int getPositionOf(Adapter adapter, int index)
    {
        int size = adapters.size();
        for (int i = 0; i < size; i++)
        {
            Adapter it = adapters.get(i);
            int count = it.getCount();
            if (adapter == it)
                return index;
            index += count;
        }
        return 0;
    }
    
    /**
     * Sums child counts in order, and the result is the flat row count.
     */
    public static int getCount(ArrayList<Adapter> adapters)
    {
        int amount = 0;
        for (int i = 0, size = adapters.size(); i < size; i++)
            amount += adapters.get(i).getCount();

        return amount;
    }
    
    /**
     * Sums child view-type counts, which gives the size of the offset type range.
     */
    public static int getViewTypeCount(ArrayList<Adapter> adapters)
    {
        int amount = 0;
        for (int i = 0, size = adapters.size(); i < size; i++)
            amount += adapters.get(i).getViewTypeCount();

        return amount;
    }
}
