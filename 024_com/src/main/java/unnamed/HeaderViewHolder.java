package unnamed;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

/**
 * Holder for one header view; it keeps the adapter that built it, and HeaderFooterAdapter sets its
 * layout params.
 */
class HeaderViewHolder extends ViewHolder {
    final HeaderFooterAdapter adapter;

    HeaderViewHolder(HeaderFooterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
