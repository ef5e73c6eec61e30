/*
 * Expandable list meant to sit inside a PullToRefreshExpandableListView: setting an empty view on
 * it is forwarded to that wrapper, and setEmptyViewInternal is the route back to
 * ExpandableListView's own empty-view handling.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;

import com.syteria.widget.PullToRefreshExpandableListView;
import com.syteria.widget.internal.EmptyViewMethodAccessor;

public class InternalExpandableListView extends ExpandableListView implements EmptyViewMethodAccessor {

	final PullToRefreshExpandableListView pullView;

	public InternalExpandableListView(PullToRefreshExpandableListView view, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.pullView = view;
	}

	/**
	 * Widens View's protected method to public; the result is unchanged.
	 */
	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

	@Override
	public void setEmptyView(View emptyView) {
		// Goes to the wrapper, which can call setEmptyViewInternal to set the view on this list.
		this.pullView.setEmptyView(emptyView);
	}

	@Override
	public void setEmptyViewInternal(View emptyView) {
		// Calls the platform method directly, so this cannot loop back to the wrapper.
		super.setEmptyView(emptyView);
	}
}
