package com.tencent.component.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontally scrolling row whose items come from an adapter; notifyDataSetChanged (or the
 * adapter's own notify) rebuilds the row.
 */
public class HorizontalScrollLayout extends HorizontalScrollView {
    private final LinearLayout mContainer;
    private BaseAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        public void onChanged() {
            notifyDataSetChanged();
        }

        public void onInvalidated() {
            notifyDataSetChanged();
        }
    };

    public HorizontalScrollLayout(Context context) {
        this(context, null);
    }

    public HorizontalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        this.mContainer = new LinearLayout(context);
        this.mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(this.mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.mAdapter != null) {
            this.mAdapter.unregisterDataSetObserver(this.mObserver);
        }
        this.mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(this.mObserver);
        }
        notifyDataSetChanged();
    }

    public BaseAdapter getAdapter() {
        return this.mAdapter;
    }

    public void notifyDataSetChanged() {
        int old = this.mContainer.getChildCount();
        View[] recycled = new View[old];
        for (int i = 0; i < old; i++) {
            recycled[i] = this.mContainer.getChildAt(i);
        }
        this.mContainer.removeAllViews();
        if (this.mAdapter == null) {
            return;
        }
        for (int i = 0; i < this.mAdapter.getCount(); i++) {
            this.mContainer.addView(this.mAdapter.getView(i, i < old ? recycled[i] : null, this.mContainer));
        }
    }
}
