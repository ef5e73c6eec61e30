package com.tencent.huanji.component.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

import unnamed.StickyGridHeadersInvalidateRunnable;

/**
 * A GridView whose adapter is split into sections: a StickyGridHeadersBaseAdapter is wrapped in a
 * StickyGridHeadersBaseAdapterWrapper, which puts each section under a full-width header row and
 * pads its last row. Headers scroll with the items.
 */
public class StickyGridHeadersGridView extends GridView {
    private StickyGridHeadersBaseAdapterWrapper wrapper;
    private int numColumns = 1;
    private boolean headersSticky = true;
    private final ArrayList<View> headerViews = new ArrayList<View>();

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyGridHeadersBaseAdapter) {
            wrapper = new StickyGridHeadersBaseAdapterWrapper(getContext(), this, (StickyGridHeadersBaseAdapter) adapter);
            wrapper.setNumColumns(numColumns);
            super.setAdapter(wrapper);
        } else {
            wrapper = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
        if (wrapper != null) {
            wrapper.setNumColumns(numColumns);
        }
    }

    public void setAreHeadersSticky(boolean sticky) {
        headersSticky = sticky;
    }

    public boolean areHeadersSticky() {
        return headersSticky;
    }

    /** The section header views now shown in header rows. */
    public void registerHeaderView(View headerView) {
        if (headerView != null && !headerViews.contains(headerView)) {
            headerViews.add(headerView);
        }
    }

    public void unregisterHeaderView(View headerView) {
        headerViews.remove(headerView);
    }

    /** A header row's view changed: the grid redraws the row's whole width, which its header spans. */
    @Override
    public void onDescendantInvalidated(View child, View target) {
        super.onDescendantInvalidated(child, target);
        if (child != null && headerViews.contains(child.getTag())) {
            post(new StickyGridHeadersInvalidateRunnable(this, child));
        }
    }
}
