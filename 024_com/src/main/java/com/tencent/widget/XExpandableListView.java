/*
 * Expandable list view that defaults to the platform expandableListViewStyle, sets
 * overscrollDistance to Integer.MAX_VALUE and turns edge effects off when constructed.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;

public class XExpandableListView extends ExpandableListView {

    public XExpandableListView(Context context) {
        this(context, null);
    }
    
    public XExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }
    
    public XExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        overscrollDistance = Integer.MAX_VALUE;
        setEdgeEffectEnabled(false);
    }
}
