/*
 * Holds one image cell with its selection mark and turns a tap anywhere on the cell into a grid
 * selection plus a callback. The adapter sets the position field on each bind, and onClick reads
 * it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class ImageItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView image;
    ImageView selectedMark;
    GridItemAdapter adapter;
    ItemSelectListener selectListener;
    public int position;

    public ImageItemHolder(View itemView, GridItemAdapter adapter, ItemSelectListener listener) {
        super(itemView);

        this.adapter = adapter;
        image = (ImageView) itemView.findViewById(R.id.troop_image);
        selectedMark = (ImageView) itemView.findViewById(R.id.troop_selected_mask);
        itemView.setOnClickListener(this);
        selectListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The selection is updated before notifying, so the listener runs with the grid state
        // already changed.
        adapter.setSelectedPosition(position);

        if (selectListener != null) {
            selectListener.onItemSelected(adapter.getItem(position));
        }
    }
}
