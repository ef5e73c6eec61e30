/*
 * Forwards child add and remove events to the pager's own hierarchyChangeListener, if set, and
 * after each event calls GridViewPager.access$100 with whether the pager has no children.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.syteria.widget.GridViewPager;

public class GridHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

	final GridViewPager pager;

	public GridHierarchyListener(GridViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		if (pager.hierarchyChangeListener != null) {
			pager.hierarchyChangeListener.onChildViewAdded(parent, child);
		}
		// The user listener runs first, then the pager gets the empty flag based on the current
		// child count.
		GridViewPager.access$100(pager, pager.getChildCount() == 0);
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
		if (pager.hierarchyChangeListener != null) {
			pager.hierarchyChangeListener.onChildViewRemoved(parent, child);
		}
		GridViewPager.access$100(pager, pager.getChildCount() == 0);
	}
}
