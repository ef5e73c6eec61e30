/*
 * Adds one newly arrived entity to the all-files tab's date-grouped map and creates the date
 * bucket on first use. The adapter is notified only when the entity was not already present. It
 * works on the same groupedFiles map that AllFileRefreshTask clears and rebuilds.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentAllFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.QfileTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AllFileInsertTask implements Runnable {
    final QfileRecentAllFileTabView tabView;
    final FileManagerEntity entity;

    public AllFileInsertTask(QfileRecentAllFileTabView qfileRecentAllFileTabView, FileManagerEntity fileManagerEntity) {
        this.tabView = qfileRecentAllFileTabView;
        this.entity = fileManagerEntity;
    }

    @Override
    public void run() {
        // The key comes from the server time through getDateGroup, the same call the refresh task
        // uses, so inserted and rebuilt entries share buckets.
        String dateGroup = QfileTimeUtils.getDateGroup(this.entity.srvTime);
        if (!this.tabView.groupedFiles.containsKey(dateGroup)) {
            this.tabView.groupedFiles.put(dateGroup, new ArrayList());
        }
        List list = (List) this.tabView.groupedFiles.get(dateGroup);
        if (!list.contains(this.entity)) {
            // Index 0 puts the newest arrival first in its bucket. A duplicate by equals is
            // skipped with no notify.
            list.add(0, this.entity);
            this.tabView.notifyDataChanged();
        }
    }
}
