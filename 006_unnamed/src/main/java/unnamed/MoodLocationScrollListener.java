/*
 * Loads more places when scrolling stops with the list's last row visible. Nothing is done while
 * the list is still moving.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.ListView;

import com.syteria.activities.QZoneMoodSelectLocation;

public class MoodLocationScrollListener implements AbsListView.OnScrollListener {
    final QZoneMoodSelectLocation location;

    public MoodLocationScrollListener(QZoneMoodSelectLocation location) {
        this.location = location;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    public void onScrollStateChanged(AbsListView absListView, int i) {
        switch (i) {
            // 0 is AbsListView.SCROLL_STATE_IDLE, so the check runs only once scrolling has
            // stopped.
            case 0:
                // The count includes header and footer views: with a count of 20, a last visible
                // position of 19 triggers loading more.
                if (((ListView) this.location.pullToRefreshListView.getRefreshableView()).getLastVisiblePosition() >= ((ListView) this.location.pullToRefreshListView.getRefreshableView()).getCount() - 1) {
                    this.location.loadMoreIfNeeded();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
