package unnamed;

import android.widget.AbsListView;

import com.syteria.ui.cover.QZoneCoverMoreActivity;

/** Scrolling to the list's last row loads the category's next page. */
public class CoverMoreScrollListener implements AbsListView.OnScrollListener {
    final QZoneCoverMoreActivity activity;

    public CoverMoreScrollListener(QZoneCoverMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            activity.loadMoreIfNeeded();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
