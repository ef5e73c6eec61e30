/*
 * Concrete pull-to-refresh list whose refreshable view is an InternalListView, built in
 * createRefreshableView and given the id android.R.id.list. Each constructor keeps scrolling
 * enabled during refresh, after the base has set up the list and its scroll listener. Context menu
 * info comes from the internal list.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.ListView;

import com.tencent.mobileqq.R;

import unnamed.InternalListView;

public class PullToRefreshListView extends
        PullToRefreshAdapterViewBase<ListView>
{
	
	private Context context;
    public PullToRefreshListView(Context context)
    {
        super(context);
        setDisableScrollingWhileRefreshing(false);
    }
    
    public PullToRefreshListView(Context context, PullToRefreshBase$Mode mode)
    {
        super(context, mode);
        setDisableScrollingWhileRefreshing(false);
    }
    
    public PullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setDisableScrollingWhileRefreshing(false);
    }
    
    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setDisableScrollingWhileRefreshing(false);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo()
    {
        // The cast holds because createRefreshableView only ever creates an InternalListView.
        return ((InternalListView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    protected final ListView createRefreshableView(Context context, AttributeSet attrs)
    {
    	
	this.context = context;
        // InternalListView receives this wrapper along with the context and attributes.
        ListView lv = new InternalListView(this, context, attrs);
        
        context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh).recycle();
        // Set it to this so it can be used in ListActivity/ListFragment
        lv.setId(android.R.id.list);
        return lv;
    }
}
