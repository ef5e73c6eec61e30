/*
 * Grid meant to sit inside a PullToRefreshGridView; empty-view requests made on the grid are
 * forwarded to that wrapper, while setEmptyViewInternal reaches GridView's own empty-view
 * handling.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.GridView;

import com.syteria.widget.PullToRefreshGridView;
import com.syteria.widget.internal.EmptyViewMethodAccessor;

public class InternalGridView extends GridView implements EmptyViewMethodAccessor {
	
	/**
	 * Must be non-null, since setEmptyView calls through it.
	 */
	final PullToRefreshGridView pullView;
	
	public InternalGridView(PullToRefreshGridView view, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.pullView = view;
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

	@Override
	public void setEmptyView(View emptyView) {
		// Goes to the wrapper, which can call setEmptyViewInternal to set the view on this grid.
		this.pullView.setEmptyView(emptyView);
	}

	@Override
	public void setEmptyViewInternal(View emptyView) {
		// Bypasses the override above, so the call does not return to the wrapper.
		super.setEmptyView(emptyView);
	}

}
