/*
 * Pull-to-refresh wrapper around an ExpandableListView. The list is built as an
 * InternalExpandableListView bound to this widget, and the context menu info is read back from it.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.ExpandableListView;

import unnamed.InternalExpandableListView;

public class PullToRefreshExpandableListView extends
        PullToRefreshAdapterViewBase<ExpandableListView>
{

    public PullToRefreshExpandableListView(Context context)
    {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, PullToRefreshBase$Mode mode)
    {
        super(context, mode);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo()
    {
        // The cast holds because createRefreshableView always builds an
        // InternalExpandableListView.
        return ((InternalExpandableListView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    protected final ExpandableListView createRefreshableView(Context context,
            AttributeSet attrs)
    {
        // The list is given this widget along with the context and attributes, and then a fixed
        // view id.
        ExpandableListView lv = new InternalExpandableListView(this, context, attrs);
        lv.setId(16908298);
        return lv;
    }
}
