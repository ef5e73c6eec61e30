/*
 * Regroups the media tab by the type that the tab's getMediaType returns for each file name. Files
 * with a null type are left out, and a bucket is created only when its first file is met. Unlike
 * the documents refresh, no fixed set of buckets exists, so an empty one never appears. The
 * adapter and view are then refreshed and loading is cleared.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentMediaFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaRefreshTask implements Runnable {
    final QfileRecentMediaFileTabView tabView;

    public MediaRefreshTask(QfileRecentMediaFileTabView qfileRecentMediaFileTabView) {
        this.tabView = qfileRecentMediaFileTabView;
    }

    @Override
    public void run() {
        this.tabView.groupedFiles.clear();
        Iterator it = this.tabView.recentFiles.iterator();
        while (it.hasNext()) {
            FileManagerEntity fileManagerEntity = (FileManagerEntity) it.next();
            String type = QfileRecentMediaFileTabView.getMediaType(this.tabView, fileManagerEntity.fileName);
            // Only non-null types get a bucket. For example, three files typed A, null and A give
            // one bucket holding two entries.
            if (type != null) {
                if (!this.tabView.groupedFiles.containsKey(type)) {
                    this.tabView.groupedFiles.put(type, new ArrayList());
                }
                ((List) this.tabView.groupedFiles.get(type)).add(fileManagerEntity);
            }
        }
        // Same closing order as the other refresh tasks: notify, select 0, update the view, clear
        // isLoading.
        this.tabView.notifyDataChanged();
        this.tabView.setSelect(0);
        this.tabView.updateView(true);
        this.tabView.isLoading = false;
    }
}
