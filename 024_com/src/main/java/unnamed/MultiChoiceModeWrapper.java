/*
 * Wraps a MultiChoiceModeListener so the list follows the action mode: each callback goes to the
 * delegate first. The list then turns long clicks off while the mode is open, and clears choices
 * and re-lays out when it ends. setDelegate has to be called before any callback, because the
 * delegate is used without a null check.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tencent.widget.AbsListView;

@SuppressLint("NewApi")
public class MultiChoiceModeWrapper implements AbsListView.MultiChoiceModeListener {
	
	final AbsListView listView;
	
	private AbsListView.MultiChoiceModeListener delegate;
	
	public MultiChoiceModeWrapper(AbsListView view) {
		listView = view;
	}
		
	public void setDelegate(AbsListView.MultiChoiceModeListener delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// If the delegate declines, long clicks stay as they were and the false result means no
		// action mode is started.
		if (delegate.onCreateActionMode(mode, menu)) {
			// Long clicks are disabled while the action mode is active.
			listView.setLongClickable(false);
			return true;
		}
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return delegate.onPrepareActionMode(mode, menu);
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return delegate.onActionItemClicked(mode, item);
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		delegate.onDestroyActionMode(mode);
		listView.choiceActionMode = null;
		listView.clearChoices();
		// Marking the data changed and calling rememberSyncState before requestLayout makes the
		// next layout rebuild the children after clearChoices.
		listView.dataChanged = true;
		listView.rememberSyncState();
		listView.requestLayout();
		listView.setLongClickable(true);
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
			boolean checked) {
		delegate.onItemCheckedStateChanged(mode, position, id, checked);
		if (listView.getCheckedItemCount() == 0) {
			// Finish the action mode once the user has deselected all items;
			// onDestroyActionMode cleans up the selection state.
			mode.finish();
		}
	}
}
