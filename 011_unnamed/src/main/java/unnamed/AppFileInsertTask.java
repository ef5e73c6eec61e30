/*
 * Inserts one entity into the app-file tab's groupedFiles under its server-time date group and
 * creates the bucket when it is missing. It applies no file-type check of its own, so only the
 * caller decides which entities reach this tab.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentAppFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.QfileTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AppFileInsertTask implements Runnable {
    final QfileRecentAppFileTabView tabView;
    final FileManagerEntity entity;

    public AppFileInsertTask(QfileRecentAppFileTabView qfileRecentAppFileTabView, FileManagerEntity fileManagerEntity) {
        this.tabView = qfileRecentAppFileTabView;
        this.entity = fileManagerEntity;
    }

    @Override
    public void run() {
        // Same date key as AppFileRefreshTask, so inserted entities join the buckets the refresh
        // built.
        String dateGroup = QfileTimeUtils.getDateGroup(this.entity.srvTime);
        if (!this.tabView.groupedFiles.containsKey(dateGroup)) {
            this.tabView.groupedFiles.put(dateGroup, new ArrayList());
        }
        List list = (List) this.tabView.groupedFiles.get(dateGroup);
        if (!list.contains(this.entity)) {
            // New entities go first in their bucket. An entity already there by equals is ignored
            // and the adapter is not notified.
            list.add(0, this.entity);
            this.tabView.notifyDataChanged();
        }
    }
}
