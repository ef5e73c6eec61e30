/*
 * Updates an ExtendAdapterView when its adapter's data changes or is invalidated: it sets
 * dataChanged, moves itemCount into oldItemCount, resets or refreshes selection fields, then calls
 * updateSelection and requestLayout. For adapters with stable ids, state saved on invalidation is
 * held and restored on a later change.
 */
package unnamed;

import android.database.DataSetObserver;
import android.os.Parcelable;

import com.syteria.widget.ExtendAdapterView;

public class AdapterDataObserver3 extends DataSetObserver {
	
	final ExtendAdapterView view;
	/**
	 * Holds the view's state from onInvalidated until a later onChanged uses it; null when nothing
	 * is pending.
	 */
	private Parcelable savedState;

	public AdapterDataObserver3(ExtendAdapterView view) {
		savedState = null;
		this.view = view;
	}

	@Override
	public void onChanged() {
		view.dataChanged = true;
		view.oldItemCount = view.itemCount;
		view.itemCount = view.getAdapter().getCount();
		// Restore only when the count rises from 0, e.g. invalidated to 0 and then changed to 5
		// items; any other change goes through handleDataChanged instead.
		if ((view.getAdapter().hasStableIds()) && (savedState != null) && (view.oldItemCount == 0) && (view.itemCount > 0)) {
			view.onRestoreInstanceState(savedState);
			savedState = null;
		} else {
			view.handleDataChanged();
		}
		view.updateSelection();
		view.requestLayout();
	}

	@Override
	public void onInvalidated() {
		view.dataChanged = true;
		if (view.getAdapter().hasStableIds()) {
			savedState = view.onSaveInstanceState();
		}
		view.oldItemCount = view.itemCount;
		view.itemCount = 0;
		view.selectedPosition = -1;
		view.selectedRowId = Long.MIN_VALUE;
		view.nextSelectedPosition = -1;
		view.nextSelectedRowId = Long.MIN_VALUE;
		view.needSync = false;
		view.updateSelection();
		view.requestLayout();
	}

	public void clearSavedState() {
		savedState = null;
	}
}
