/*
 * RecyclerView that installs a vertical grid layout manager when it is constructed and reads an
 * optional column width from its XML attributes.
 */
package com.eg.fuzedmod.recommendpage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class AutofitRecyclerView extends RecyclerView {

    private int columnWidth = -1;

    private int spanCount = 1;

    private GridLayoutManager layoutManager;

    public AutofitRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * columnWidth comes from the platform columnWidth attribute and stays -1 when the attribute is
     * absent or the view is built in code. The grid is created with spanCount, which starts at 1
     * and is never changed here, so each row holds one item.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            columnWidth = array.getDimensionPixelSize(0, -1);
            // recycle hands the TypedArray back for reuse, so it must not be read after this call.
            array.recycle();
        }

        layoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    public int getSpanCount() {
        return spanCount;
    }
}
