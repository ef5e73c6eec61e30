/*
 * Wraps another RecyclerView adapter so the list shows header views first, then the inner
 * adapter's items, then footer views. getItemViewType gives header i the type -1000 + i and footer
 * j the type -2000 + j, and onCreateViewHolder decodes these back into header or footer holders.
 * Inner positions are shifted by the header count before they reach the inner adapter. A
 * DataObserverForwarder is registered on the inner adapter at construction, and static getters
 * expose the inner adapter, the observer and the header list.
 */
package com.tencent.biz.qqstory.view.xrecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataObserverForwarder;
import unnamed.HeaderViewHolder;
import unnamed.FooterViewHolder;

public class RecyclerViewHeaderViewAdapter<T extends RecyclerView.Adapter>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final T innerAdapter;

    /**
     * Set only through setDataObserver and may stay null.
     */
    private RecyclerViewHeaderViewAdapter$ContentDataObserver dataObserver;

    private final List<View> headerViews = new ArrayList<>();

    private final List<View> footerViews = new ArrayList<>();


    public RecyclerViewHeaderViewAdapter(T adapter) {
        innerAdapter = adapter;
        innerAdapter.registerAdapterDataObserver(new DataObserverForwarder(this));
    }

    public RecyclerViewHeaderViewAdapter setDataObserver(
            RecyclerViewHeaderViewAdapter$ContentDataObserver dataObserver) {
        this.dataObserver = dataObserver;
        return this;
    }

    /**
     * Add to the head of the element
     */
    public void addHeaderView(@NonNull View view) {
        // Adding order is display order; nothing here notifies RecyclerView of the new row.
        headerViews.add(view);
    }

    public void addFooterView(@NonNull View view) {
        footerViews.add(view);
    }

    // Header view types start at -1000, footer view types at -2000
    private boolean isHeaderPosition(int position) {
        // With 2 headers, only -1000 and -999 qualify. Inner view types must stay outside both
        // ranges, or they are taken for headers or footers.
        return position >= -1000 && position < headerViews.size() - 1000;
    }

    private boolean isFooterPosition(int position) {
        return position >= -2000 && position < footerViews.size() - 2000;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderPosition(viewType)) {
            // viewType -999 gives index 1; the sum is never negative here, so Math.abs changes
            // nothing.
            int headerIndex = Math.abs(viewType + 1000);
            View headerView = headerViews.get(headerIndex);
            return new HeaderViewHolder(this, headerView);
        } else if (isFooterPosition(viewType)) {
            int footerIndex = Math.abs(viewType + 2000);
            View footerView = footerViews.get(footerIndex);
            return new FooterViewHolder(this, footerView);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows are not bound further. They only get staggered params, created as
        // MATCH_PARENT by WRAP_CONTENT when missing or of another type, and are set full span to
        // cover every column.
        if (position < headerViews.size()) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = null;
            if (holder.itemView.getLayoutParams() instanceof
                    StaggeredGridLayoutManager.LayoutParams) {
                layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        holder.itemView.getLayoutParams();
            }

            if (layoutParams == null) {
                layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
                holder.itemView.setLayoutParams(layoutParams);
            }
            //Staggered layout manager Form filling
            layoutParams.setFullSpan(true);
        } else if (position < headerViews.size() + innerAdapter.getItemCount()) {
            // With 2 headers, position 5 binds inner item 3.
            int adjPosition = position - headerViews.size();
            innerAdapter.onBindViewHolder(holder, adjPosition);
        } else {
            StaggeredGridLayoutManager.LayoutParams layoutParams = null;
            if (holder.itemView.getLayoutParams() instanceof
                    StaggeredGridLayoutManager.LayoutParams) {
                layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        holder.itemView.getLayoutParams();
            }

            if (layoutParams == null) {
                layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
                holder.itemView.setLayoutParams(layoutParams);
            }
            //Staggered layout manager Form filling
            layoutParams.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // 3 headers, 10 items and 1 footer give 14.
        return headerViews.size() + innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return position - 1000;
        } else if (position < headerViews.size() + innerAdapter.getItemCount()) {
            return innerAdapter.getItemViewType(position - headerViews.size());
        }

        // With 2 headers and 10 items, position 13 gives -1999, which is footer index 1.
        return position - 2000 - headerViews.size() - innerAdapter.getItemCount();
    }

    /**
     * These getters hand out the live fields; getHeaderViews returns the list itself, so changing
     * it changes the adapter.
     */
    public static RecyclerView.Adapter getInnerAdapter(RecyclerViewHeaderViewAdapter adapter) {
        return adapter.innerAdapter;
    }

    public static RecyclerViewHeaderViewAdapter$ContentDataObserver getDataObserver(RecyclerViewHeaderViewAdapter adapter) {
        return adapter.dataObserver;
    }

    public static List getHeaderViews(RecyclerViewHeaderViewAdapter adapter) {
        return adapter.headerViews;
    }
}
