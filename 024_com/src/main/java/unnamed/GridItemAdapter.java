/*
 * Feeds a grid RecyclerView from a list of GridItem records, creating a holder for each type code
 * and binding text labels and URL-loaded images. The grid adapter also owns the
 * SelectableListAdapter handed to every horizontal-list holder, and keeps selection exclusive
 * between the two: choosing a grid image clears the list's index, and a list click clears the grid
 * position. Callers set content through setItems. Attaching to a RecyclerView installs a span
 * lookup, so that view's layout manager must be a GridLayoutManager.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.image.URLDrawable;

import java.util.ArrayList;
import java.util.List;

public class GridItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<GridItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    private ItemSelectListener selectListener;
    /**
     * Grid position of the selected image; -1 means none is selected.
     */
    private int selectedPosition = -1;
    private int gapPx;
    public SelectableListAdapter listAdapter;
    public Drawable placeholder;

    public GridItemAdapter(Context context, ItemSelectListener listener) {
        inflater = LayoutInflater.from(context);
        selectListener = listener;
        listAdapter = new SelectableListAdapter();
        placeholder = context.getResources().getDrawable(R.drawable.inroom_new_load_image_bg);
        // Right margin between image columns: 2dp converted to pixels for the screen density.
        gapPx = DensityUtil.dp2px(context, 2f);
    }

    /**
     * Replaces the whole list with the given items. When withMore is true, a trailing load-more
     * cell is appended, which LoadMoreScrollListener looks for.
     */
    public void setItems(List<GridItem> items, boolean withMore) {
        this.items.clear();
        this.items.addAll(items);
        if (withMore) {
            this.items.add(new GridItem(GridItem.TYPE_LOAD_MORE, null, 0, null));
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws both the previously and the newly selected cell so that only one mark shows; only
     * positive positions are redrawn. A positive position also clears the horizontal list's
     * selection.
     */
    public void setSelectedPosition(int position) {
        int oldSelected = selectedPosition;
        selectedPosition = position;
        if (oldSelected > 0) {
            notifyItemChanged(oldSelected);
        }
        if (selectedPosition > 0) {
            notifyItemChanged(selectedPosition);
        }
        if (position > 0) {
            listAdapter.setSelectedIndex(-1);
        }
    }

    public GridItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case GridItem.TYPE_TEXT:
                View text = inflater.inflate(R.layout.troop_text_item, parent, false);
                holder = new TextItemHolder(text, GridItem.TYPE_TEXT);
                break;
            case GridItem.TYPE_HORIZONTAL_LIST:
                View listLayout = inflater.inflate(R.layout.troop_horizontal_list, parent, false);
                holder = new HorizontalListHolder(listLayout, selectListener, listAdapter, this);
                break;
            case GridItem.TYPE_IMAGE:
                View image = inflater.inflate(R.layout.troop_image_item, parent, false);
                holder = new ImageItemHolder(image, this, selectListener);
                break;
            case GridItem.TYPE_LOAD_MORE:
                View loadMore = inflater.inflate(R.layout.troop_text_center_item, parent, false);
                holder = new TextItemHolder(loadMore, GridItem.TYPE_LOAD_MORE);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridItem item = items.get(position);

        switch (item.type) {
            case GridItem.TYPE_TEXT:
                if (holder instanceof TextItemHolder) {
                    TextItemHolder textItemHolder = (TextItemHolder) holder;
                    if (textItemHolder.type == GridItem.TYPE_TEXT) {
                        textItemHolder.label.setText(item.text);
                    }
                }
                break;
            case GridItem.TYPE_IMAGE:
                if (holder instanceof ImageItemHolder) {
                    ImageItemHolder imageItemHolder = (ImageItemHolder) holder;
                    // Stored so that the holder's click handler knows which item it shows.
                    imageItemHolder.position = position;
                    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) imageItemHolder.itemView.getLayoutParams();
                    // Positions divisible by three, such as 3, 6 and 9, get no right margin, while
                    // positions 4 and 5 get gapPx.
                    if (position % 3 == 0) {
                        params.rightMargin = 0;
                    } else {
                        params.rightMargin = gapPx;
                    }

                    // Holders are reused, so the mark must be set both ways on every bind.
                    if (position == selectedPosition) {
                        imageItemHolder.selectedMark.setVisibility(View.VISIBLE);
                    } else {
                        imageItemHolder.selectedMark.setVisibility(View.GONE);
                    }

                    // The shared placeholder shows while the URL loads and stays if loading fails.
                    URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
                    options.mLoadingDrawable = placeholder;
                    options.mFailedDrawable = placeholder;
                    URLDrawable imageDrawable= URLDrawable.getDrawable(item.url, options);
                    imageItemHolder.image.setImageDrawable(imageDrawable);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public long getItemId(int index) {
        long id = index;
        GridItem item = items.get(index);
        if (item.type == 3) {
            id = item.value;
        }
        return id;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridSpanSizeLookup(this));
    }
}
