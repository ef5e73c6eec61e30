/*
 * Adds one picture entity to the pictures tab's date-grouped map, using the server-time date group
 * as the key and creating the bucket if needed. Like the other insert tasks, it puts the entity
 * first and notifies only when the entity is new.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentPicFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.QfileTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PicInsertTask implements Runnable {
    final QfileRecentPicFileTabView tabView;
    final FileManagerEntity entity;

    public PicInsertTask(QfileRecentPicFileTabView qfileRecentPicFileTabView, FileManagerEntity fileManagerEntity) {
        this.tabView = qfileRecentPicFileTabView;
        this.entity = fileManagerEntity;
    }

    @Override
    public void run() {
        // Same key derivation as PicRefreshTask, so an inserted picture lands beside rebuilt ones
        // of the same date.
        String dateGroup = QfileTimeUtils.getDateGroup(this.entity.srvTime);
        if (!this.tabView.groupedFiles.containsKey(dateGroup)) {
            this.tabView.groupedFiles.put(dateGroup, new ArrayList());
        }
        List list = (List) this.tabView.groupedFiles.get(dateGroup);
        if (!list.contains(this.entity)) {
            // A duplicate by equals is neither added nor notified.
            list.add(0, this.entity);
            this.tabView.notifyDataChanged();
        }
    }
}
