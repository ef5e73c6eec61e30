/*
 * Keeps the label text view found by id in an inflated tag row, along with the adapter that made
 * the row.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class TagViewHolder extends RecyclerView.ViewHolder
{
    final TagListAdapter adapter;
    public TextView labelView;

    public TagViewHolder(TagListAdapter mAdapter, View itemView) {
        super(itemView);
        this.adapter = mAdapter;
        this.labelView = ((TextView)itemView.findViewById(2131368566));
    }
}
