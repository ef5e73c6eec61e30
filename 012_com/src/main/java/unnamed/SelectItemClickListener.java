/*
 * Row click handler with three paths. Types 1, 1024 and 2 go to SelectAdapter.toggleItem. A
 * type-4096 item with exactly one entry toggles in place, using the title text's selected state.
 * Any other item with entries is passed, by type, to the adapter's start-activity helper. Every
 * path then calls startSelectActivity for the item's type.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.switchphone.ItemViewHolder;
import com.tencent.huanji.switchphone.SelectAdapter;

import java.util.ArrayList;

public class SelectItemClickListener implements View.OnClickListener {

    final /* synthetic */ SelectAdapter adapter;
    final /* synthetic */ SelectItemInfo item;
    final /* synthetic */ ItemViewHolder holder;

    public SelectItemClickListener(SelectAdapter adapter, SelectItemInfo item, ItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (item.type == 1 || item.type == 1024 || item.type == 2) {
            SelectAdapter.toggleItem(adapter, holder, item.type);
        } else if (item.type != 4096 || item.count != 1) {
            // Nothing is started when the helper is null or count is 0.
            if (SelectAdapter.getStartActivityHelper(adapter) != null && item.count > 0) {
                SelectAdapter.getStartActivityHelper(adapter).startActivity(item.type);
            }
        } else {
            holder.titleText.setSelected(!holder.titleText.isSelected() ? true : false);
            item.selected = holder.titleText.isSelected();
            if (item.selected) {
                item.selectedTotal = item.count;
                if (item.items != null) {
                    item.selectedItems = new ArrayList(item.items);
                }
            } else {
                // Deselecting zeroes selectedTotal but leaves selectedItems as it was.
                item.selectedTotal = 0;
            }
            // Only the in-place branch redraws here.
            adapter.notifyDataSetChanged();
        }
        adapter.startSelectActivity(SelectAdapter.getContext(adapter), item.type);
    }
}
