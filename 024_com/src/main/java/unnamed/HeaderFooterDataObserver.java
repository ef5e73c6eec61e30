/*
 * Relays the wrapped adapter's change notices to the HeaderFooterAdapter, adding the current
 * header count to each position so that they land after the headers. It then hands the wrapped
 * adapter to adapterChangeListener when one is set. A whole-set change is passed on as
 * notifyDataSetChanged with no shift. The header count is read at notice time, so headers added
 * without a refresh skew the forwarded positions.
 */
package unnamed;

import android.support.v7.widget.RecyclerView.AdapterDataObserver;

class HeaderFooterDataObserver extends AdapterDataObserver {
    final HeaderFooterAdapter adapter;

    HeaderFooterDataObserver(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    public void onChanged() {
        adapter.notifyDataSetChanged();
        if (this.adapter.adapterChangeListener != null) {
            this.adapter.adapterChangeListener.onAdapterChanged(this.adapter.wrappedAdapter);
        }
    }

    public void onItemRangeChanged(int positionStart, int itemCount) {
        // E.g. with 2 headers, a change at wrapped position 3 is reported at 5; the item count
        // passes unchanged.
        adapter.notifyItemRangeChanged(adapter.headerViews.size() + positionStart, itemCount);
        if (this.adapter.adapterChangeListener != null) {
            this.adapter.adapterChangeListener.onAdapterChanged(this.adapter.wrappedAdapter);
        }
    }

    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        adapter.notifyItemRangeChanged(adapter.headerViews.size() + positionStart, itemCount, payload);
        if (this.adapter.adapterChangeListener != null) {
            this.adapter.adapterChangeListener.onAdapterChanged(this.adapter.wrappedAdapter);
        }
    }

    public void onItemRangeInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(adapter.headerViews.size() + positionStart, itemCount);
        if (this.adapter.adapterChangeListener != null) {
            this.adapter.adapterChangeListener.onAdapterChanged(this.adapter.wrappedAdapter);
        }
    }

    public void onItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(adapter.headerViews.size() + positionStart, itemCount);
        if (this.adapter.adapterChangeListener != null) {
            this.adapter.adapterChangeListener.onAdapterChanged(this.adapter.wrappedAdapter);
        }
    }

    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // notifyItemMoved takes no count, so itemCount is not passed on and each endpoint is
        // shifted by the header count.
        adapter.notifyItemMoved(adapter.headerViews.size() + fromPosition, adapter.headerViews.size() + toPosition);
        if (this.adapter.adapterChangeListener != null) {
            this.adapter.adapterChangeListener.onAdapterChanged(this.adapter.wrappedAdapter);
        }
    }
}
