/*
 * Triggers onLoadMore when a grid stops scrolling with its load-more item fully visible, but only
 * if the last scroll moved down; onScrolled records the direction that onScrollStateChanged checks
 * once scrolling goes idle.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private boolean isScrollingDown;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Requires a GridLayoutManager and a GridItemAdapter, or these casts fail.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int last = layoutManager.findLastCompletelyVisibleItemPosition();
            // No item is completely visible, for example when one item is taller than the view.
            if (last == RecyclerView.NO_POSITION) {
                return;
            }
            GridItem item = ((GridItemAdapter) recyclerView.getAdapter()).getItem(last);
            if (item.type == GridItem.TYPE_LOAD_MORE && isScrollingDown) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A dy of zero counts as not scrolling down.
        isScrollingDown = dy > 0;
    }

    public abstract void onLoadMore();
}
