/*
 * List adapter that holds HWMultiMediaItem objects and turns each one into a row through
 * HWMultiMediaItemView.create, giving every row the same shared listener. Callers load data with
 * setItems, which also refreshes the list. Call setMediaItemListener before rows are built,
 * because a row gets the listener only at the moment it is created.
 */
package com.tencent.mobileqq.troop.homework.plugin.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.widget.AbsListView;

import cooperation.troop_homework.model.HWMultiMediaItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HWMultiMediaAdapter extends BaseAdapter {
    private List items;

    /**
     * Held weakly so the adapter does not keep the context alive; once the context is collected,
     * getView stops building new rows.
     */
    private WeakReference contextRef;

    private HWMultiMediaAdapter$MediaItemListener mediaItemListener;

    public HWMultiMediaAdapter(Context context) {
        this.contextRef = new WeakReference(context);
        this.items = new ArrayList();
    }

    /**
     * With z true the current items are replaced by list; with z false list is appended to them.
     * In both cases the list view is told to redraw.
     */
    public void setItems(List list, boolean z) {
        if (this.items != null) {
            if (z) {
                this.items.clear();
            }
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        if (this.items == null || this.items.size() <= i || i < 0) {
            return null;
        }
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        Context context;
        View view2 = view;
        HWMultiMediaItem hWMultiMediaItem = (HWMultiMediaItem) getItem(i);
        // A new item view is built on every call, and convertView is not reused for it. If the
        // item, the context reference or the context itself is missing, the view passed in is
        // returned as it is.
        if (hWMultiMediaItem != null && this.contextRef != null && (context = (Context) this.contextRef.get()) != null && (view2 = HWMultiMediaItemView.create(context, hWMultiMediaItem, this.mediaItemListener)) == null) {
            // create returned null for an unknown item type, so a full-width, zero-height
            // placeholder takes that row's place.
            View view3 = new View(context);
            view3.setLayoutParams(new AbsListView.LayoutParams(-1, 0));
            return view3;
        }
        return view2;
    }

    public void setMediaItemListener(HWMultiMediaAdapter$MediaItemListener hWMultiMediaAdapter$MediaItemListener) {
        // A null listener is ignored, so once a listener is set it cannot be cleared.
        if (hWMultiMediaAdapter$MediaItemListener != null) {
            this.mediaItemListener = hWMultiMediaAdapter$MediaItemListener;
        }
    }
}
