/*
 * Wraps a plain GridView as the scrollable content. Setters cast contentView to GridView and pass
 * their values straight through. isAtStart and isAtEnd report whether the grid rests at an edge,
 * and a missing or empty adapter counts as being at both edges.
 */
package com.tencent.huanji.component.txscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

public class TXGridView extends TXScrollViewBase {

    /**
     * Vertical direction with ScrollMode.NONE.
     */
    public TXGridView(Context context) {
        super(context, TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_VERTICAL,
        		TXScrollViewBase$ScrollMode.NONE);
    }

    public TXGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	protected View createContentView(Context context) {
		return createGridView(context);
	}

	/**
	 * A null adapter is ignored, so the previous adapter stays in place.
	 */
	public void setAdapter(ListAdapter adapter) {
        if (adapter != null) {
            ((GridView)this.contentView).setAdapter(adapter);
        }
    }

    public void setSelector(Drawable drawable) {
        if ((contentView != null) && (drawable != null)) {
            ((GridView)this.contentView).setSelector(drawable);
        }
    }

    /**
     * This and the following setters require contentView to be created already, because they do
     * not check it for null.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        ((GridView)this.contentView).setHorizontalSpacing(horizontalSpacing);
    }

    public void setVerticalSpacing(int verticalSpacing) {
        ((GridView)this.contentView).setVerticalSpacing(verticalSpacing);
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        ((GridView)this.contentView).setOnItemClickListener(onItemClickListener);
    }
    
    public void setNumColumns(int numColumns) {
        ((GridView)this.contentView).setNumColumns(numColumns);
    }
    
    /**
     * Treats positions 0 and 1 as the top row area, then requires the first child's top to be at
     * or below the grid's top. Example: first visible 0, child top 0, grid top 0, result true.
     */
    @Override
    protected boolean isAtStart() {
        Adapter adptr = ((GridView)this.contentView).getAdapter();
        if ((adptr == null) || (adptr.isEmpty())) {
            return true;
        }
        if (((GridView)contentView).getFirstVisiblePosition() <= 1) {
            View firstVisibleChild = ((GridView)contentView).getChildAt(0);
            if (firstVisibleChild != null) {
                return (firstVisibleChild.getTop() >= ((GridView)contentView).getTop());
            } else {
            	// Children are not laid out yet, so the grid is not reported as at the start.
            	return false;
            }
        }
        return false;
    }

    /**
     * Passes when the last visible position is the last or second-to-last item. Example: count 20,
     * first visible 12, last visible 19, so childIndex is 7; that child's bottom must not exceed
     * the grid's bottom.
     */
    @Override
    protected boolean isAtEnd() {
        Adapter adptr = ((GridView)this.contentView).getAdapter();
        if ((adptr == null) || (adptr.isEmpty())) {
            return true;
        }

        int lastItemPosition = ((GridView)contentView).getCount() - 1;
        int lastVisiblePosition = ((GridView)contentView).getLastVisiblePosition();

        if (lastVisiblePosition >= lastItemPosition - 1) {
            final int childIndex = lastVisiblePosition - ((GridView)contentView).getFirstVisiblePosition();
            final View lastVisibleChild = ((GridView)contentView).getChildAt(childIndex);
            if (null != lastVisibleChild) {
            	return (lastVisibleChild.getBottom() <= ((GridView)contentView).getBottom());
        	} else {
        		return false;
        	}
        }
        return false;
    }

    /**
     * Subclasses can override this to supply a customised GridView.
     */
    protected GridView createGridView(Context context) {
        return new GridView(context);
    }
}
