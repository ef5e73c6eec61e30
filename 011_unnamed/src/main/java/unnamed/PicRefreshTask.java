/*
 * Regroups the pictures tab by server-time date group, taking only entities whose nFileType is 0.
 * A picture whose file and thumbnail are both absent from disk first gets a thumbnail request,
 * chosen by cloud type, and is then grouped like any other. PicThumbnailObserver, on the same tab,
 * notifies the adapter when a thumbnail download reports a non-empty path. The closing sequence
 * matches the other refresh tasks.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileRecentPicFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.util.QfileTimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PicRefreshTask implements Runnable {
    final QfileRecentPicFileTabView tabView;

    public PicRefreshTask(QfileRecentPicFileTabView qfileRecentPicFileTabView) {
        this.tabView = qfileRecentPicFileTabView;
    }

    @Override
    public void run() {
        // A null list skips everything. groupedFiles is not cleared and isLoading is not reset, so
        // the previous grouping and loading state remain.
        if (this.tabView.recentFiles != null) {
            this.tabView.groupedFiles.clear();
            Iterator it = this.tabView.recentFiles.iterator();
            while (it.hasNext()) {
                FileManagerEntity fileManagerEntity = (FileManagerEntity) it.next();
                // Entities of any other type get neither a thumbnail request nor a bucket.
                if (fileManagerEntity.nFileType == 0) {
                    // Neither the picture nor its thumbnail is on disk: request a thumbnail
                    if (!FileUtil.fileExists(fileManagerEntity.strFilePath) && !FileUtil.fileExists(fileManagerEntity.strThumbPath)) {
                        // cloudType 1 uses the entity thumbnail path when peerType is 3000,
                        // otherwise the offline path by Uuid. cloudType 2 uses the Velnelia path.
                        // Other cloud types get no request. All requests pass 3.
                        if (fileManagerEntity.cloudType == 1) {
                            if (fileManagerEntity.peerType == 3000) {
                                QfileRecentPicFileTabView.appForEntityThumb(this.tabView).getFileManager().requestThumbnail(fileManagerEntity, 3);
                            } else {
                                QfileRecentPicFileTabView.appForOfflineThumb(this.tabView).getFileManager().requestOfflineThumbnail(fileManagerEntity.Uuid, 3, fileManagerEntity.bSend, fileManagerEntity);
                            }
                        } else if (fileManagerEntity.cloudType == 2) {
                            QfileRecentPicFileTabView.appForVelneliaThumb(this.tabView).getFileManager().requestVelneliaThumbnail(fileManagerEntity.VelneLiaFileId, fileManagerEntity.fileName, 3, fileManagerEntity);
                        }
                    }
                    // Grouping happens whether or not a request was made, so a picture is listed
                    // before its thumbnail exists.
                    String dateGroup = QfileTimeUtils.getDateGroup(fileManagerEntity.srvTime);
                    if (!this.tabView.groupedFiles.containsKey(dateGroup)) {
                        this.tabView.groupedFiles.put(dateGroup, new ArrayList());
                    }
                    ((List) this.tabView.groupedFiles.get(dateGroup)).add(fileManagerEntity);
                }
            }
            // Notify, select 0 and update the view, then clear the loading flag last.
            this.tabView.notifyDataChanged();
            this.tabView.setSelect(0);
            this.tabView.updateView(true);
            this.tabView.isLoading = false;
        }
    }
}
