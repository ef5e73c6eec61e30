/*
 * Wraps another RecyclerView adapter so that header views come before its items and footer views
 * after them. Positions fall into three ranges: headers, then the wrapped items shifted by the
 * header count, then footers. Headers and footers get negative view types, which
 * onCreateViewHolder maps back to the stored View; every other type goes to the wrapped adapter.
 * The observer registered in the constructor shifts the wrapped adapter's change notices by the
 * header count. Adding or removing header and footer views sends no notice, so callers must
 * refresh the list themselves.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types run from -1000 and footer types from -2000, so the two stay apart only while
     * there are fewer than 1000 headers. The wrapped adapter's own view types must avoid these
     * ranges.
     */
    private static final int HEADER_OFFSET = 1000;
    private static final int FOOTER_OFFSET = 2000;
    /**
     * Package-visible so HeaderFooterDataObserver can call it after relaying a change.
     */
    AdapterChangeListener adapterChangeListener;
    private final List<View> footerViews;
    private HeaderBindListener headerBindListener;
    /**
     * Package-visible because the observer adds headerViews.size() to every forwarded position.
     */
    final List<View> headerViews;
    final T wrappedAdapter;

    public HeaderFooterAdapter(T wrappedAdapter) {
        headerViews = new ArrayList();
        footerViews = new ArrayList();
        this.wrappedAdapter = wrappedAdapter;
        // Without this observer, changes in the wrapped adapter would never reach the RecyclerView
        // that shows this adapter.
        this.wrappedAdapter.registerAdapterDataObserver(new HeaderFooterDataObserver(this));
    }

    public HeaderFooterAdapter setAdapterChangeListener(AdapterChangeListener changeListener) {
        adapterChangeListener = changeListener;
        return this;
    }

    public void setHeaderBindListener(HeaderBindListener listener) {
        headerBindListener = listener;
    }

    public T getWrappedAdapter() {
        return wrappedAdapter;
    }

    public void addHeaderView(@NonNull View header) {
        headerViews.add(header);
    }

    public void removeHeaderView(@NonNull View view) {
        headerViews.remove(view);
    }

    public boolean containsHeaderView(View view) {
        return headerViews.contains(view);
    }

    public void addFooterView(@NonNull View footer) {
        footerViews.add(footer);
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public boolean isHeaderPosition(int position) {
        return position < headerViews.size();
    }

    /**
     * Footers take the last footerViews.size() positions. E.g. 2 headers, 5 items and 1 footer
     * give a count of 8, and only position 7 is a footer.
     */
    public boolean isFooterPosition(int position) {
        return position >= getItemCount() - footerViews.size();
    }

    /**
     * True from -1000 up to -1000 + headerCount - 1; with 2 headers, -1000 and -999.
     */
    public boolean isHeaderViewType(int viewType) {
        return viewType < headerViews.size() + -1000 && viewType >= -1000;
    }

    public boolean isFooterViewType(int viewType) {
        return viewType < footerViews.size() + -2000 && viewType >= -2000;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (isHeaderViewType(viewType)) {
            // Undoes the offset to get the list index: -999 + 1000 = 1, the second header. The
            // stored View itself becomes the holder's item view.
            viewType = Math.abs(viewType + HEADER_OFFSET);
            View headerView = headerViews.get(viewType);
            holder = new HeaderViewHolder(this, headerView);
        } else if (isFooterViewType(viewType)) {
            viewType = Math.abs(viewType + FOOTER_OFFSET);
            View footerView = footerViews.get(viewType);
            holder = new FooterViewHolder(this, footerView);
        } else {
            holder = wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    /**
     * Headers and footers fall through to the base implementation, which calls the two-argument
     * onBindViewHolder below. Wrapped items get their payloads at a position shifted back by the
     * header count.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (position < headerViews.size()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (position < headerViews.size() + wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - headerViews.size(), payloads);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    protected void onBindHeader(RecyclerView.ViewHolder holder, int position) {
        if (headerBindListener != null) {
            headerBindListener.onHeaderBind(holder, position);
        }
    }

    /**
     * Header and footer item views get full-span StaggeredGridLayoutManager params, so they
     * stretch across every column. Any other or missing params are replaced by new MATCH_PARENT by
     * WRAP_CONTENT ones. Only headers are reported to headerBindListener.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LayoutParams itemLayoutParams = null;
        if (position < headerViews.size()) {
            if (StaggeredGridLayoutManager.LayoutParams.class.isInstance(holder.itemView.getLayoutParams())) {
                itemLayoutParams = (LayoutParams) holder.itemView.getLayoutParams();
            }
            if (itemLayoutParams == null) {
                itemLayoutParams = new LayoutParams(-1, -2);
                holder.itemView.setLayoutParams(itemLayoutParams);
            }
            itemLayoutParams.setFullSpan(true);
            onBindHeader(holder, position);
        } else if (position < headerViews.size() + wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - headerViews.size());
        } else {
            if (StaggeredGridLayoutManager.LayoutParams.class.isInstance(holder.itemView.getLayoutParams())) {
                itemLayoutParams = (LayoutParams) holder.itemView.getLayoutParams();
            }
            if (itemLayoutParams == null) {
                itemLayoutParams = new LayoutParams(-1, -2);
                holder.itemView.setLayoutParams(itemLayoutParams);
            }
            itemLayoutParams.setFullSpan(true);
        }
    }

    public int getItemCount() {
        return (headerViews.size() + wrappedAdapter.getItemCount()) + footerViews.size();
    }

    public int getItemViewType(int position) {
        int viewType;
        if (position < headerViews.size()) {
            viewType = position - HEADER_OFFSET;
        } else if (position < headerViews.size() + wrappedAdapter.getItemCount()) {
            viewType = wrappedAdapter.getItemViewType(position - headerViews.size());
        } else {
            // Footer types count up from -2000 by footer index: with 2 headers and 5 items,
            // position 7 gives 7 - 2000 - 2 - 5 = -2000.
            viewType = ((position - FOOTER_OFFSET) - headerViews.size()) - wrappedAdapter.getItemCount();
        }
        return viewType;
    }

    /**
     * Only BaseViewHolder instances are forwarded, so the header and footer holders built here
     * never reach the wrapped adapter. The same filter applies to the attach and detach calls
     * below.
     */
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (wrappedAdapter != null && (holder instanceof BaseViewHolder)) {
            wrappedAdapter.onViewRecycled(holder);
        }
    }

    /**
     * Headers and footers use their View's hashCode as id, indexed as in getItemViewType; wrapped
     * items keep the wrapped adapter's ids.
     */
    public long getItemId(int position) {
        long id;
        if (position < headerViews.size()) {
            id = (long) headerViews.get(position).hashCode();
        } else if (position < headerViews.size() + wrappedAdapter.getItemCount()) {
            id = wrappedAdapter.getItemId(position - headerViews.size());
        } else {
            id = (long) footerViews.get((position - headerViews.size()) - wrappedAdapter.getItemCount()).hashCode();
        }
        return id;
    }

    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (wrappedAdapter != null && (holder instanceof BaseViewHolder)) {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (wrappedAdapter != null && (holder instanceof BaseViewHolder)) {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }
    }
}
