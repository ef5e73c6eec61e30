/*
 * Holds the horizontally scrolling list row and wires it to the list adapter it shares with the
 * grid. A click selects that index in the list, clears the grid's image selection, and reports a
 * new horizontal-list GridItem whose value is the clicked entry.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.widget.HorizontalListView;

public class HorizontalListHolder extends RecyclerView.ViewHolder
        implements AdapterView.OnItemClickListener {

    HorizontalListView list;
    SelectableListAdapter listAdapter;
    ItemSelectListener selectListener;
    GridItemAdapter gridAdapter;

    public HorizontalListHolder(View itemView, ItemSelectListener selectListener,
                                SelectableListAdapter adapter, GridItemAdapter gridAdapter) {
        super(itemView);

        list = (HorizontalListView) itemView.findViewById(R.id.troop_list);
        listAdapter = adapter;
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(this);
        this.selectListener = selectListener;
        this.gridAdapter = gridAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        listAdapter.setSelectedIndex(i);
        // Passing -1 redraws the old image cell without its mark. Because -1 is not positive, the
        // list index just set is not reset.
        gridAdapter.setSelectedPosition(-1);

        if (selectListener != null) {
            // The list adapter's entries must be Integer values for this cast.
            GridItem item = new GridItem(GridItem.TYPE_HORIZONTAL_LIST, null, (Integer) listAdapter.getItem(i), null);
            selectListener.onItemSelected(item);
        }
    }
}
