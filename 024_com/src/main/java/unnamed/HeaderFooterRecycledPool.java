/*
 * Recycled-view pool that will not hand out a header or footer holder whose item view is no longer
 * among the RecyclerView's current header or footer views. Such a holder goes back into the pool
 * and null is returned, so the RecyclerView builds a new holder through the adapter. Other view
 * types, and every holder when the adapter is not a HeaderFooterAdapter, pass through unchanged.
 */
package unnamed;

import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.RecycledViewPool;
import android.support.v7.widget.RecyclerView.ViewHolder;

import com.tencent.widget.pull2refresh.RecyclerViewWithHeaderFooter;

public class HeaderFooterRecycledPool extends RecycledViewPool {
    final RecyclerViewWithHeaderFooter recyclerView;

    public HeaderFooterRecycledPool(RecyclerViewWithHeaderFooter recyclerView) {
        this.recyclerView = recyclerView;
    }

    public ViewHolder getRecycledView(int viewType) {
        Adapter adapter = this.recyclerView.getAdapter();
        ViewHolder ret = super.getRecycledView(viewType);
        // Checked only when a holder was found and the adapter is a HeaderFooterAdapter, since the
        // view-type tests need that adapter.
        if (!(ret == null || !(adapter instanceof HeaderFooterAdapter))) {
            HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
            if (headerFooterAdapter.isFooterViewType(viewType)) {
                if (!RecyclerViewWithHeaderFooter.getFooterViews(this.recyclerView).contains(ret.itemView)) {
                    putRecycledView(ret);
                    ret = null;
                }
            } else if (headerFooterAdapter.isHeaderViewType(viewType) && !RecyclerViewWithHeaderFooter.getHeaderViews(this.recyclerView).contains(ret.itemView)) {
                putRecycledView(ret);
                ret = null;
            }
        }
        return ret;
    }
}
