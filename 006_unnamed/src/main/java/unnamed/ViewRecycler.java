/*
 * Caches views by position for an ExtendAbsSpinner: storeView adds or replaces, takeView removes
 * and returns one, and clearViews hands every cached view to the spinner's removeDetachedView
 * before emptying the cache.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.syteria.widget.ExtendAbsSpinner;

public class ViewRecycler {
	
	final ExtendAbsSpinner spinner;
	private final SparseArray<View> views;
	
	public ViewRecycler(ExtendAbsSpinner spinner) {
		this.spinner = spinner;
		this.views = new SparseArray<View>();
	}

	/**
	 * A second store at the same position replaces the earlier view without detaching it.
	 */
	public void storeView(int position, View view) {
	    views.put(position, view);
	}
	
	/**
	 * Returns null when nothing is cached there; a taken view is removed, so it is handed out at
	 * most once.
	 */
	public View takeView(int position) {
	    View view = this.views.get(position);
	    if (view != null)
	        views.delete(position);
	    return view;
	}
	
	public void clearViews() {
	    SparseArray<View> views = this.views;
	    int n = views.size();
        for (int i = 0; i < n; i++) {
            View view = views.valueAt(i);
            if (view != null) {
                spinner.removeDetachedView(view, true);
            }
        }
        views.clear();
    }
}
