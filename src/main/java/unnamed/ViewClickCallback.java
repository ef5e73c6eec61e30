package unnamed;

import android.view.View;

/** Hears the discovery page: a click on one of its entries, and how far its content has scrolled. */
public interface ViewClickCallback {
	void onViewClick(View view);

	void onScrollOffsetChanged(int dy, int scrollY);
}
