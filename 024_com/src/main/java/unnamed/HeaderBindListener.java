/*
 * Called when a header row is bound, with its position, which equals its header index.
 */
package unnamed;

import android.support.v7.widget.RecyclerView.ViewHolder;

public interface HeaderBindListener {
    void onHeaderBind(ViewHolder viewHolder, int position);
}
