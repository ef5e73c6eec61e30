package com.syteria.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that takes the height of all its rows, so it shows every item when it sits inside a
 * list row or a scroll view (feed thumbnails, the picture grids of the publish screens, the cover
 * lists) instead of scrolling on its own.
 */
public class ExtendGridView extends GridView {
    public ExtendGridView(Context context) {
        super(context);
    }

    public ExtendGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /** The width of one grid item (the column width), for items drawn square. */
    public int getItemWidth() {
        return getColumnWidth();
    }
}
