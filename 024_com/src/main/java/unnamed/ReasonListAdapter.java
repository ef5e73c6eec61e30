/*
 * Feeds a RecyclerView with two lists shown as one, top items first and bottom items after. Each
 * bound row gets its title, reason text and a click listener carrying the adapter, holder, item
 * and position; the select callback later reads topItems and activeDialog from this adapter and
 * calls reportTitleReason.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ReasonListAdapter extends RecyclerView.Adapter
{
    ReasonDialog activeDialog;
    private List<ReasonItem> bottomItems = new ArrayList();
    List<ReasonItem> topItems = new ArrayList();
    Context context;

    public ReasonListAdapter(Context context, List<ReasonItem> bottomItems, List<ReasonItem> topItems)
    {
      this.bottomItems = bottomItems;
      this.topItems = topItems;
      this.context = context;
    }

    @Override
    public int getItemCount()
    {
      // Null lists count as empty, so 2 top and 3 bottom items give a count of 5.
      return (this.bottomItems != null ? this.bottomItems.size() : 0) + 0 + (this.topItems != null ? this.topItems.size() : 0);
    }

    @Override
    public int getItemViewType(int position)
    {
      // Type 0 marks top rows and 1 bottom rows, though every type inflates the same layout.
      return position < this.topItems.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
      return new ReasonViewHolder(this, View.inflate(this.context, 2131560048, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
      ReasonViewHolder reasonViewHolder = (ReasonViewHolder)viewHolder;
      ReasonItem item;
      // Top items come first, the bottom items follow without a separator
      if (position >= this.topItems.size())
      {
        // The index into bottomItems is offset by the top count; the click listener receives the
        // adapter position.
        item = this.bottomItems.get(position - this.topItems.size());
        // With 2 top items, position 3 reads bottomItems index 1; 8 is View.GONE, so bottom rows
        // hide the separator while top rows show it with 0, View.VISIBLE.
        reasonViewHolder.separatorView.setVisibility(8);
      }
      else
      {
        item = this.topItems.get(position);
        reasonViewHolder.separatorView.setVisibility(0);
      }
      reasonViewHolder.titleView.setText(item.title);
      reasonViewHolder.reasonView.setText(item.reasonText);
      reasonViewHolder.itemView.setOnClickListener(new ReasonClickListener(this, reasonViewHolder, item, position));
    }

    /**
     * Called from the select callback only for top positions, so the id is stored only when the
     * first top row changes.
     */
    final void reportTitleReason(int position, ReasonItem item)
    {
      // Stores the reason id chosen for the first item
      if (position == 0)
        SettingsStore.put("readinjoy_show_recommend_reason_in_title_b", (Object) item.reasonId);
    }
}
