/*
 * Performs a deferred long press on the item at the public position field, which must be set
 * before posting. It does nothing while dataChanged is set, without an adapter, when the item is
 * neither long-clickable nor forced, or when sameWindow() fails.
 */
package unnamed;

import android.view.View;
import android.widget.ListAdapter;

import com.tencent.widget.AbsListView;

public class LongPressRunnable extends AbsListViewTask implements Runnable{

	final AbsListView listView;
	public int position;
	
	private LongPressRunnable(AbsListView lv) {
		super(lv);
		listView = lv;
	}

	public LongPressRunnable(AbsListView lv, AccessMarker marker) {
		this(lv);
	}

	@Override
	public void run() {
		
		// Do nothing while the adapter data has changed and is not laid out yet
		if (!listView.dataChanged) {
			final ListAdapter adapter = listView.adapter;
			final int position = this.position;
			boolean isLongClickable = AbsListView.access$500( listView,position,listView.adapter.getCount());
			if (adapter != null
					&& (isLongClickable || listView.forceLongPress)
					&& sameWindow()) {
				final View child = listView.getChildAt(position - listView.firstPosition);
				// With forceLongPress the press goes ahead even when no child is visible at the
				// position, passing a null view; the id is 0 unless the item is long-clickable.
				if (child != null || listView.forceLongPress) {
					listView.performLongPress(child, position,
							isLongClickable ? adapter.getItemId(position) : 0);
				}
				
			}
		}
	}
	
}
