/*
 * First refreshes the counts of types 1024, 2 and 1 through SelectAdapter.updateItemCount. It then
 * applies one selected flag to every item, and posts AdapterNotifyRunnable to the main handler so
 * the redraw happens on the UI thread.
 */
package unnamed;

import com.tencent.huanji.switchphone.SelectAdapter;
import com.tencent.huanji.utils.HandlerUtils;

// 全选/取消全选条目
public class SelectAllRunnable implements Runnable {

    final /* synthetic */ SelectAdapter adapter;
    final /* synthetic */ boolean selectAll;

    public SelectAllRunnable(SelectAdapter adapter, boolean selectAll) {
        this.adapter = adapter;
        this.selectAll = selectAll;
    }

    @Override
    public void run() {
        // Counts are refreshed before the loop, so selecting copies the current count into
        // selectedTotal.
        SelectAdapter.updateItemCount(adapter, 1024);
        SelectAdapter.updateItemCount(adapter, 2);
        SelectAdapter.updateItemCount(adapter, 1);
        for (SelectItemInfo info : SelectAdapter.getItems(adapter)) {
            info.selected = selectAll;
            if (!selectAll) {
                if (info.type == 1024 || info.type == 2 || info.type == 1) {
                    // Deselecting also zeroes count, but only for types 1024, 2 and 1; other types
                    // keep their count.
                    info.count = 0;
                }
                info.selectedTotal = 0;
                info.selectedItems = null;
            } else {
                info.selectedTotal = info.count;
                // Selecting shares the items list itself instead of copying it, unlike the row
                // click listeners, which copy it.
                info.selectedItems = info.items;
            }
        }
        HandlerUtils.getMainHandler().post(new AdapterNotifyRunnable(this));
    }
}
