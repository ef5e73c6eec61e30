/*
 * List meant to sit inside a PullToRefreshListView: empty-view requests are forwarded to the
 * wrapper, setEmptyViewInternal reaches ListView's own handling, and exceptions thrown while
 * drawing are printed instead of propagating.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syteria.widget.PullToRefreshListView;
import com.syteria.widget.internal.EmptyViewMethodAccessor;

/**
 * PullToRefreshListView 内部使用的 ListView
 */
public class InternalListView extends ListView implements EmptyViewMethodAccessor {
	
	final PullToRefreshListView pullView;
	/**
	 * Turns true on the first setAdapter call and is never reset.
	 */
	private boolean adapterSet;
	
	public InternalListView(PullToRefreshListView view, Context context, AttributeSet attrs) {
		super(context, attrs);
		adapterSet = false;
		this.pullView = view;
	}

	@Override
	public void draw(Canvas canvas) {
		// Only Exception subclasses are caught and printed; an Error still propagates.
		try {
			super.draw(canvas);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// Widens View's protected method to public; the result is unchanged.
		return super.getContextMenuInfo();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!adapterSet) {
			adapterSet = true;
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setEmptyView(View view) {
		// Goes to the wrapper, which can call setEmptyViewInternal to set the view on this list.
		this.pullView.setEmptyView(view);
	}

	@Override
	public void setEmptyViewInternal(View view) {
		// A direct platform call, with no redirect back to the wrapper.
		super.setEmptyView(view);
	}
}
