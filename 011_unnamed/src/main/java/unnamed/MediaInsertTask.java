/*
 * Inserts one entity into the media tab under a category chosen by the caller and creates that
 * bucket when absent. The entity is placed at the front of the list. The adapter is notified only
 * when the entity was not already in it.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentMediaFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import java.util.ArrayList;
import java.util.List;

public class MediaInsertTask implements Runnable {
    final QfileRecentMediaFileTabView tabView;
    final String category;
    final FileManagerEntity entity;

    public MediaInsertTask(QfileRecentMediaFileTabView qfileRecentMediaFileTabView, String str, FileManagerEntity fileManagerEntity) {
        this.tabView = qfileRecentMediaFileTabView;
        this.category = str;
        this.entity = fileManagerEntity;
    }

    @Override
    public void run() {
        if (!this.tabView.groupedFiles.containsKey(this.category)) {
            this.tabView.groupedFiles.put(this.category, new ArrayList());
        }
        List list = (List) this.tabView.groupedFiles.get(this.category);
        // The check uses equals, so a repeated insert changes nothing and skips the notify.
        if (!list.contains(this.entity)) {
            list.add(0, this.entity);
            this.tabView.notifyDataChanged();
        }
    }
}
