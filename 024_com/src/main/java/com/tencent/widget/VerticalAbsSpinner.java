package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * An abstract base class for spinners. This allows users to select an
 * item from a most vertical containers such as listviews or scrollviews,
 * and displays the selected item. 
 *
 */
public abstract class VerticalAbsSpinner extends AbsSpinner {

    View emptyView = null;

    Interpolator interpolator = null;

    public VerticalAbsSpinner(Context context) {
        super(context);
    }

    public VerticalAbsSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalAbsSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * New children default to filling the width and wrapping their height, which suits a vertical
     * list of items.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    void layoutChildren() {
        super.layoutChildren();
    }


    /**
     * Both overloads check for a selection change only after the superclass has applied the new
     * position.
     */
    @Override
    public void setSelection(int position) {
    	super.setSelection(position);
        checkSelectionChanged();
    }

    @Override
    public void setSelection(int position, boolean animate){
        super.setSelection(position, animate);
        checkSelectionChanged();
    }

    /**
     * Returns the child view of the selected item and tags it with its child index.
     */
    @Override
    public View getSelectedView() {
        View view = null;
        if (itemCount > 0 && selectedPosition >= 0) {
            // If the selection is further than the child count from firstPosition, the index is
            // shifted by itemCount. For example, with itemCount 10, firstPosition 8,
            // selectedPosition 1 and 3 children, the index is 1 + 10 - 8 = 3.
            if (Math.abs(selectedPosition - firstPosition) > getChildCount()) {
                int idx = selectedPosition + itemCount - firstPosition;
                // getChildAt may return null for an index outside the children, so only a found
                // view is tagged.
                view = getChildAt(idx);
                if (view != null) {
                    view.setTag(String.valueOf(idx));
                }
            } else {
                int idx = selectedPosition - firstPosition;
                view = getChildAt(idx);
                if (view != null) {
                    view.setTag(String.valueOf(idx));
                }
            }
        }
        return view;
    }
}
