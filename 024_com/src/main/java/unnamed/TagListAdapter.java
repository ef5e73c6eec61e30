/*
 * Shows a list of text tags whose ids sit at the same index in a second list; tapping a tag
 * reports its id and text to the adapter's listener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TagListAdapter extends RecyclerView.Adapter
{
    OnReasonSelectListener listener;
    private List<String> labels = new ArrayList();
    private Context context;
    private List<String> values = new ArrayList();

    public TagListAdapter(Context context, List<String> labels, List<String> values, OnReasonSelectListener listener)
    {
        this.labels = labels;
        this.values = values;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        // The count comes from labels alone, and a null labels list shows nothing.
        return this.labels != null ? this.labels.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // Holders of any other type are left unbound.
        if ((viewHolder instanceof TagViewHolder))
        {
            TagViewHolder tagViewHolder = (TagViewHolder)viewHolder;
            // Only labels bounds the index, so values must hold at least as many entries; with
            // labels a, b and values x, y, tapping row 1 reports x? no, it reports y with b.
            if ((position >= 0) && (position < this.labels.size()))
            {
                String reasonText = (String)this.labels.get(position);
                String reasonId = (String)this.values.get(position);
                tagViewHolder.labelView.setText(reasonText);
                tagViewHolder.labelView.setOnClickListener(new TagClickListener(this, reasonId, reasonText));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return new TagViewHolder(this, View.inflate(this.context, 2131559985, null));
    }
}
