/*
 * Row click handler for the select list. Items of type 1, 2 or 1024 go to
 * SelectAdapter.toggleItem. Every other type flips the row's select_box view and mirrors that
 * state into the SelectItemInfo. Each path then calls startSelectActivityWithFlag with the type
 * and the resulting selected flag, and redraws the list.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.R;
import com.tencent.huanji.switchphone.ItemViewHolder;
import com.tencent.huanji.switchphone.SelectAdapter;

import java.util.ArrayList;

public class ItemToggleClickListener implements View.OnClickListener {

    final /* synthetic */ SelectAdapter adapter;
    final /* synthetic */ SelectItemInfo item;
    final /* synthetic */ ItemViewHolder holder;

    public ItemToggleClickListener(SelectAdapter adapter, SelectItemInfo item, ItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (item.type == 1 || item.type == 2 || item.type == 1024) {
            SelectAdapter.toggleItem(adapter, holder, item.type);
        } else {
            // The select_box view holds the state, and item.selected is read back from the view
            // after the flip.
            view.findViewById(R.id.select_box).setSelected(!view.findViewById(R.id.select_box).isSelected() ? true : false);
            item.selected = view.findViewById(R.id.select_box).isSelected();
            if (item.selected) {
                item.selectedTotal = item.count;
                if (item.items != null) {
                    // Selecting copies items into a new list, so later edits to selectedItems
                    // leave items untouched. If items is null, selectedItems keeps its previous
                    // value.
                    item.selectedItems = new ArrayList(item.items);
                }
            } else {
                item.selectedTotal = 0;
                if (item.selectedItems != null) {
                    item.selectedItems.clear();
                }
            }
        }
        // For types 1, 2 and 1024, item.selected is passed on as toggleItem left it.
        adapter.startSelectActivityWithFlag(SelectAdapter.getContext(adapter), item.type, item.selected);
        adapter.notifyDataSetChanged();
    }
}
