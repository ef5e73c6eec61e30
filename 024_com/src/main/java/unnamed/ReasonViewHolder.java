/*
 * Holds the title, reason and separator views of one reason row, each found by id in the inflated
 * row layout, plus the adapter that created it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ReasonViewHolder extends RecyclerView.ViewHolder
{
    final ReasonListAdapter adapter;
    public TextView reasonView;
    public View separatorView;
    public TextView titleView;

    public ReasonViewHolder(ReasonListAdapter mAdapter, View itemView) {
        super(itemView);
        this.adapter = mAdapter;
        this.titleView = ((TextView)itemView.findViewById(2131378677));
        this.reasonView = ((TextView)itemView.findViewById(2131378678));
        this.separatorView = itemView.findViewById(2131369433);
    }
}
