/*
 * Holds one discussion row's avatar, name and member-count views, so a recycled row is refilled
 * without searching for them again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class DiscussionViewHolder {
    public ImageView avatar;
    public TextView nameView;
    public TextView countView;
    final DiscussionListAdapter2 adapter;

    DiscussionViewHolder(DiscussionListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
