/*
 * Applies file manager events to a cloud file tab. Removals drop the matching entry from the tab's
 * file list, and operation results show an error. Every path through those two handlers clears the
 * presenter's loading flag. Thumbnail results store the path and redraw, while transfer and data
 * change events post refresh runnables through the tab's static post helpers.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ThumbnailInfo;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

import java.util.Iterator;

public class CloudFileTabObserver extends FMObserver {
    final QfileBaseCloudFileTabView tabView;

    public CloudFileTabObserver(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    protected void onFileRemoved(String fileId, String ignored, boolean success) {
        // Removal is tried first with the cached info for fileId. If removeFileItem returns false,
        // fileList is scanned and the first entry whose fileId equals fileId ignoring case is
        // removed. Example: "AB12" matches "ab12".
        VelneLiaFileInfo fileInfo = FMDataCache.getVelneLiaFileInfo(fileId);

        if (tabView.removeFileItem(fileInfo)) {
            tabView.presenter.setLoading(false);
            return;
        }
        if ((tabView.fileList != null) && (tabView.fileList.size() > 0)) {
            Iterator<VelneLiaFileInfo> it = tabView.fileList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    tabView.presenter.setLoading(false);
                    return;
                }
                VelneLiaFileInfo fileItem = it.next();
                if (fileItem.fileId.equalsIgnoreCase(fileId)) {
                    tabView.removeFileItem(fileItem);
                    tabView.presenter.setLoading(false);
                    return;
                }
            }
        } else {
            tabView.presenter.setLoading(false);
        }
    }

    @Override
    protected void onFileOperationDone(String fileId, String message, Integer errorCode, String ignored2, boolean success) {
        FMDataCache.getVelneLiaFileInfo(fileId);
        // errorCode is unboxed here, so a null value throws before the loading flag is cleared.
        FileManagerUtil.showError(errorCode.intValue(), message);
        tabView.presenter.setLoading(false);
    }

    @Override
    protected void onThumbnailReady(ThumbnailInfo thumbInfo) {
        if (thumbInfo != null) {
            if ((thumbInfo.target instanceof FileManagerEntity)) {
                FileManagerEntity entity = (FileManagerEntity)thumbInfo.target;
                // Only a non-empty thumbPath is copied onto the entity and passed to the thumbnail
                // manager. The view still updates for any non-null thumbInfo.
                if ((thumbInfo.thumbPath != null) && (thumbInfo.thumbPath.length() > 0)) {
                    entity.strThumbPath = thumbInfo.thumbPath;
                    // 更新缩略图路径
                    QfileBaseCloudFileTabView.getThumbnailHolder(tabView).getManager().update(entity);
                }
            }
            tabView.updateView();
        }
    }

    protected void onTransferFinished(boolean success, long transferId, long uniseq, String fileName,
                                      int fileStatus) {
        // Refreshes are posted as runnables, with separate post helpers for finished transfers,
        // progress and data changes.
        QfileBaseCloudFileTabView.postRefresh(tabView, new RefreshTabRunnable(this));
    }

    protected void onTransferUpdated(boolean success, long transferId, long uniseq, String fileName,
                                     int fileStatus, int percent, String filePath) {
        // Of the progress event, only uniseq is kept. TransferUpdateRunnable later refreshes the
        // tab and starts the transfer manager with it.
        QfileBaseCloudFileTabView.postTransferRefresh(tabView, new TransferUpdateRunnable(this, uniseq));
    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();
        QfileBaseCloudFileTabView.postObserverRefresh(tabView, new RefreshObserverRunnable(this));
    }
}
