package com.syteria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A relative layout that never passes its pressed state to its children, so only the layout itself
 * looks pressed while the row is touched.
 */
public class RelativeLayoutForListViewItem extends RelativeLayout {

    public RelativeLayoutForListViewItem(Context context) {
        super(context);
    }

    public RelativeLayoutForListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Do nothing, 不向子控件分发PressedState
    }

}
