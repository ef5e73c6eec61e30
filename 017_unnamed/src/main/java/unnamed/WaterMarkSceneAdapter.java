/*
 * Supplies the rows of a watermark scene list for a StyleableDialog. getView inflates a row or
 * reuses a recycled one through a SceneViewHolder kept in the view's tag. It then gives the row
 * one of three looks from the item's values: an action-only row with a click listener, a row that
 * posts a delayed LoadItemTask at most once per position, or a plain name row marked when its c()
 * equals selectedId. In the "starrating" style the non-action rows show a bitmap from the activity
 * instead of text. Last, the row's background is picked by its place in the list.
 */
package unnamed;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.camera.CameraActivity;
import com.tencent.zebra.foundation.widget.StyleableDialog;
import com.tencent.zebra.util.data.database.WaterMarkSceneItem;

import java.util.List;

public class WaterMarkSceneAdapter extends BaseAdapter {
    final CameraActivity activity;
    final StyleableDialog dialog;
    final String style;
    Context context;
    List<WaterMarkSceneItem> items;
    LruCache<Integer, Boolean> scheduledPositions;
    private final String selectedId;

    public WaterMarkSceneAdapter(final CameraActivity activity, Context context, List items, String selectedId, StyleableDialog dialog, String style) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.style = style;
        this.context = context;
        this.items = items;
        // Sized to the item count so every position can hold its own entry and none is evicted
        // while the list stays the same length. The size is kept at one or more, since LruCache
        // rejects a maximum size of zero or less.
        scheduledPositions = new LruCache<Integer, Boolean>(Math.max(1, this.items.size()));
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SceneViewHolder holder;
        if (convertView == null) {
            holder = new SceneViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(2130903759, null);
            holder.frame = (FrameLayout) convertView.findViewById(2131296345);
            holder.nameView = (TextView) convertView.findViewById(2131298667);
            holder.imageView = (ImageView) convertView.findViewById(2131298666);
            holder.actionView = (TextView) convertView.findViewById(2131298187);
            convertView.setTag(holder);
        } else {
            holder = (SceneViewHolder) convertView.getTag();
        }
        final WaterMarkSceneItem childItem = items.get(position);
        // The row counts as selected only when c() is non-empty and equal to selectedId; a null
        // selectedId never matches.
        boolean isSelected = (TextUtils.isEmpty(childItem.c()) ? false : childItem.c().equals(selectedId));

        // Every view in this branch is reset, because a recycled row may still carry the previous
        // item's foreground, drawables, image or hidden action view.
        if (TextUtils.isEmpty(childItem.a()) && !TextUtils.isEmpty(childItem.f())) {
            holder.frame.setForeground(null);
            holder.nameView.setCompoundDrawables(null, null, null, null);
            holder.nameView.setVisibility(View.GONE);
            holder.imageView.setImageResource(0);
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setBackgroundResource(2130840616);
            holder.actionView.setText(2131495817);
            // A new listener is made on each bind so it carries the item and position now shown.
            holder.actionView.setOnClickListener(new SceneClickListener(this, childItem, position));
        } else {
            if (childItem.a()) {
                // schedule the delayed task only once per position
                if (this.scheduledPositions.get(position) == null) {
                    this.scheduledPositions.put(position, true);
                    // The task is posted on the row view, so it runs on the UI thread about 150 ms
                    // later; if the cache evicts an entry, that position can be scheduled again.
                    convertView.postDelayed(new LoadItemTask(this, childItem), 150);
                }
            } else {
                holder.frame.setForeground(null);
                if (isSelected) {
                    holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130840793, 0);
                    holder.nameView.setTextColor(context.getResources().getColor(2131362007));
                } else {
                    holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.nameView.setTextColor(context.getResources().getColorStateList(2131362084));
                }
            }
            // The name text is cleared here so a recycled row does not show the previous item's
            // name over the bitmap.
            if ("starrating".equals(this.style)) {
                holder.nameView.setText(null);
                holder.imageView.setImageBitmap(activity.getCachedMarkBitmap(childItem, 0));
                holder.nameView.setVisibility(View.VISIBLE);
                holder.actionView.setVisibility(View.GONE);
            } else {
                holder.nameView.setText(childItem.d());
                // The image is cleared so a row reused from the "starrating" style does not keep
                // an old bitmap.
                holder.imageView.setImageResource(0);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.actionView.setVisibility(View.GONE);
            }
        }
        // With three rows, position 0 takes the first-row background, position 2 the last-row one
        // and position 1 the middle one. A single row is caught before the last-row test, so it
        // gets its own background.
        if (position == 0) {
            if (getCount() == 1) {
                convertView.setBackgroundResource(2130840818);
            } else {
                convertView.setBackgroundResource(2130840808);
            }
        } else if (position == getCount() - 1) {
            convertView.setBackgroundResource(2130840804);
        } else {
            convertView.setBackgroundResource(2130840805);
        }
        return convertView;
    }
}
