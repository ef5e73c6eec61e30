/*
 * Rebuilds the all-files tab's grouping from scratch. It clears groupedFiles, walks recentFiles in
 * order and appends each entity to the bucket for its server-time date group. It applies no
 * filter, and appending keeps each bucket in recentFiles order. The adapter and view are then
 * refreshed.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentAllFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.QfileTimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AllFileRefreshTask implements Runnable {
    final QfileRecentAllFileTabView tabView;

    public AllFileRefreshTask(QfileRecentAllFileTabView qfileRecentAllFileTabView) {
        this.tabView = qfileRecentAllFileTabView;
    }

    @Override
    public void run() {
        this.tabView.groupedFiles.clear();
        Iterator it = this.tabView.recentFiles.iterator();
        while (it.hasNext()) {
            FileManagerEntity fileManagerEntity = (FileManagerEntity) it.next();
            String dateGroup = QfileTimeUtils.getDateGroup(fileManagerEntity.srvTime);
            if (!this.tabView.groupedFiles.containsKey(dateGroup)) {
                this.tabView.groupedFiles.put(dateGroup, new ArrayList());
            }
            ((List) this.tabView.groupedFiles.get(dateGroup)).add(fileManagerEntity);
        }
        // Fixed order: notify the adapter, select position 0, then update the view.
        this.tabView.notifyDataChanged();
        this.tabView.setSelect(0);
        this.tabView.updateView(true);
        // Cleared only after the view update, which marks the load as finished.
        this.tabView.isLoading = false;
    }
}
