/*
 * Keeps an AdapterView's item count and selection fields in step with its adapter's data-set
 * notifications, then has the view re-check focus and request layout. With stable ids, an
 * invalidation saves the view's instance state, and a later change that takes the count from zero
 * to some items restores it once.
 */
package unnamed;

import android.database.DataSetObserver;
import android.os.Parcelable;

import com.syteria.widget.AdapterView;

public class AdapterDataObserver2 extends DataSetObserver
{
	final AdapterView view;

	AdapterDataObserver2(AdapterView adapterView) {
		this.view = adapterView;

	}

	private Parcelable savedState = null;

	public void onChanged() {
		this.view.dataChanged = true;
		this.view.oldItemCount = this.view.itemCount;
		this.view.itemCount = view.getAdapter().getCount();

		// Restore only when the count goes from 0 to above 0 after a save, e.g. 0 to 12; any other
		// change keeps the current selection through rememberSyncState instead.
		if ((this.view.getAdapter().hasStableIds()) && (this.savedState != null) && (this.view.oldItemCount == 0) && (this.view.itemCount > 0)) {
			this.view.onRestoreInstanceState(this.savedState);
			this.savedState = null;
		} else
			view.rememberSyncState();

		this.view.checkFocus();
		this.view.requestLayout();
	}

	public void onInvalidated() {
		this.view.dataChanged = true;
		if (this.view.getAdapter().hasStableIds())
			this.savedState = this.view.onSaveInstanceState();
		this.view.oldItemCount = this.view.itemCount;
		this.view.itemCount = 0;
		this.view.selectedPosition = -1;
		this.view.selectedRowId = Long.MIN_VALUE;
		this.view.nextSelectedPosition = -1;
		this.view.nextSelectedRowId = Long.MIN_VALUE;
		this.view.needSync = false;

		this.view.checkFocus();
		this.view.requestLayout();
	}

	public void clearSavedState() {
		this.savedState = null;
	}
}
