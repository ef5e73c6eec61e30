/*
 * Sets per-item offsets for a RecyclerView grid, deriving each item's column from its adapter
 * position.
 */
package com.tencent.mobileqq.mini.entry.desktop;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置Gridlayout布局中item的间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // A negative adapter position leaves every offset untouched.
        if (position >= 0) {
            int totalItemType = parent.getAdapter().getItemViewType(position);
            int column = position % spanCount; // item column
            if (includeEdge) {
                // With includeEdge only the bottom offset is set; column and sides are ignored.
                if (totalItemType == 2) {
                    outRect.bottom = spacing; // item bottom
                } else {
                    outRect.bottom = 0; // item bottom
                }
            } else {
                // Side offsets share spacing so neighbouring columns total spacing, e.g. spanCount
                // 3, spacing 30: column 1 gets left 10, right 10, column 0 right 20.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Rows after the first get a top gap.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
