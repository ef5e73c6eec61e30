/*
 * Scroll listener for an XRecyclerView that keeps running totals of horizontal and vertical scroll
 * distance. It tells the view when a fling settles to a stop, and asks its load-more helper to
 * start loading when the list nears its end. The near-end test runs on every scroll state change,
 * but only for staggered-grid and linear layout managers.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.pull2refresh.XRecyclerView;

public class ScrollListener extends RecyclerView.OnScrollListener {
    static final String CLASSNAME = "XRecyclerView";
    final XRecyclerView        recyclerView;


    public ScrollListener(XRecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }


    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // dx and dy are signed, so the totals are net offsets.
        XRecyclerView.setTotalDx(recyclerView, XRecyclerView.getTotalDx(recyclerView) + dx);
        XRecyclerView.setTotalDy(recyclerView, XRecyclerView.getTotalDy(recyclerView) + dy);
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only a SETTLING to IDLE change counts as a finished settle; this depends on the previous
        // state saved at the end of the last call.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && XRecyclerView.getLastScrollState(this.recyclerView) == RecyclerView.SCROLL_STATE_SETTLING) {
            this.recyclerView.onSettleFinished();
        }
        int childCount = recyclerView.getChildCount();
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int totalItemCount = manager.getItemCount();
            int[] firstVisibleItem = manager.findFirstVisibleItemPositions(null);
            int visibleThreshold = XRecyclerView.getLoadMoreHelper(this.recyclerView).getVisibleThreshold();
            // Near the end when total - children <= firstVisible + threshold. E.g. with 50 items,
            // 10 children and a threshold of 5, loading starts once the first visible position
            // reaches 35. Only the first span's position is used.
            boolean isCloseToTheEnd = totalItemCount - childCount <= firstVisibleItem[0] + visibleThreshold;
            if (QLog.isColorLevel()) {
                QLog.d(CLASSNAME, 2, "totalItemCount=%d, firstVisibleItem=%d, visibleThreshold=%d, isCloseToTheEnd=%b",
                        Integer.valueOf(totalItemCount), Integer.valueOf(firstVisibleItem[0]),
                        Integer.valueOf(visibleThreshold), Boolean.valueOf(isCloseToTheEnd));
            }
            if (isCloseToTheEnd) {
                XRecyclerView.getLoadMoreHelper(this.recyclerView).startLoadMore(true);
            }
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager2 = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (manager2.getItemCount() - childCount
                    <= manager2.findFirstVisibleItemPosition() + XRecyclerView.getLoadMoreHelper(this.recyclerView).getVisibleThreshold()) {
                XRecyclerView.getLoadMoreHelper(this.recyclerView).startLoadMore(true);
            }
        }
        // Saved last so that the next call compares against this state.
        XRecyclerView.setLastScrollState(this.recyclerView, newState);
    }
}
