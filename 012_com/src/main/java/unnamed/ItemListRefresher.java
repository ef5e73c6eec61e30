/*
 * Its host LoadBackupItemsTask supplies the adapter.
 */
package unnamed;

import java.util.ArrayList;

// 刷新 4096 类型条目列表
class ItemListRefresher implements Runnable {

    final /* synthetic */ LoadBackupItemsTask host;
    final /* synthetic */ ArrayList list;

    ItemListRefresher(LoadBackupItemsTask host, ArrayList list) {
        this.host = host;
        this.list = list;
    }

    @Override
    public void run() {
        SelectItemInfo info = host.adapter.getItemByType(4096);
        // A null list gives a count of 0, but items is still set to null, so readers of items must
        // handle null.
        info.count = list == null ? 0 : list.size();
        info.items = list;
        host.adapter.notifyDataSetChanged();
    }
}
