/*
 * Rebuilds the app-file tab's grouping. It clears groupedFiles, keeps only entities from
 * recentFiles whose nFileType is 5, and appends each one to its server-time date bucket. It then
 * refreshes the adapter and view and clears the loading flag.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentAppFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.QfileTimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppFileRefreshTask implements Runnable {
    final QfileRecentAppFileTabView tabView;

    public AppFileRefreshTask(QfileRecentAppFileTabView qfileRecentAppFileTabView) {
        this.tabView = qfileRecentAppFileTabView;
    }

    @Override
    public void run() {
        this.tabView.groupedFiles.clear();
        Iterator it = this.tabView.recentFiles.iterator();
        while (it.hasNext()) {
            FileManagerEntity fileManagerEntity = (FileManagerEntity) it.next();
            // Entities of any other type are skipped, so a date with no type-5 files gets no
            // bucket at all. Example: three entities of types 5, 0 and 5 yield two grouped
            // entries.
            if (fileManagerEntity.nFileType == 5) {
                String dateGroup = QfileTimeUtils.getDateGroup(fileManagerEntity.srvTime);
                if (!this.tabView.groupedFiles.containsKey(dateGroup)) {
                    this.tabView.groupedFiles.put(dateGroup, new ArrayList());
                }
                ((List) this.tabView.groupedFiles.get(dateGroup)).add(fileManagerEntity);
            }
        }
        // Same closing sequence as the other refresh tasks: notify, select 0, update the view,
        // then clear isLoading.
        this.tabView.notifyDataChanged();
        this.tabView.setSelect(0);
        this.tabView.updateView(true);
        this.tabView.isLoading = false;
    }
}
