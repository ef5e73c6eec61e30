/*
 * Pull-to-refresh wrapper around a GridView. The inherited adapter-view logic handles the empty
 * view, last-item events and pull readiness.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.GridView;

import com.tencent.mobileqq.R;

import unnamed.InternalGridView;

public class PullToRefreshGridView extends
        PullToRefreshAdapterViewBase<GridView>
{

    public PullToRefreshGridView(Context context)
    {
        super(context);
    }

    public PullToRefreshGridView(Context context, PullToRefreshBase$Mode mode)
    {
        super(context, mode);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo()
    {
        return ((InternalGridView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    protected final GridView createRefreshableView(Context context,
            AttributeSet attrs)
    {
        // The grid is built as an InternalGridView bound to this widget, which is why
        // getContextMenuInfo can cast to that type.
        GridView gv = new InternalGridView(this, context, attrs);
        gv.setId(R.id.gridview);
        return gv;
    }
}
