/*
 * Relays file-engine results for the cloud file tab into its tab view. A delete outcome drops the
 * file from the selection, removes it from the list on success or shows an error toast on failure,
 * and always clears the activity's waiting state. A thumbnail result stores the new path where
 * needed and refreshes the list. List results, list errors and list clearing are passed to the tab
 * view's static post methods, each with a helper object built around this callback.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView$13$1;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView$13$2;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView$13$3;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;

import java.util.Iterator;

public class CloudFileTabCallback extends CloudFileCallbackBase {
    public final QfileBaseCloudFileTabView tabView;

    public CloudFileTabCallback(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    protected void onDeleteSuccess(String uuid, String serverPath, boolean success) {
        // First the entry removed from the selection is passed to removeFileItem. Only when that
        // returns false and the list has files does a case-insensitive search by fileId remove the
        // first matching list entry.
        VelneLiaFileInfo velneLiaFileInfo = FileSelectionUtils.removeSelected(uuid);
        if (!tabView.removeFileItem(velneLiaFileInfo) && (tabView.fileList != null) && (tabView.fileList.size() > 0)) {
            Iterator iterator = tabView.fileList.iterator();
            VelneLiaFileInfo velneLiaFileInfo2;
            do {
                // If no entry matches, waiting is cleared and the method returns early, so each
                // path clears waiting once.
                if (!iterator.hasNext()) {
                    tabView.activity.setWaiting(false);
                    return;
                }
            } while (!(velneLiaFileInfo2 = (VelneLiaFileInfo) iterator.next()).fileId.equalsIgnoreCase(uuid));
            tabView.removeFileItem(velneLiaFileInfo2);
        }
        tabView.activity.setWaiting(false);
    }

    @Override
    protected void onDeleteFailed(String uuid, String serverPath, Integer errorCode, String errorMsg, boolean success) {
        FileSelectionUtils.removeSelected(uuid);
        // errorCode is unboxed, so it must not be null.
        VelneLiaFileHelper.showErrorToast(errorCode.intValue(), serverPath);
        tabView.activity.setWaiting(false);
    }

    @Override
    protected void onThumbDownloaded(CallbackResult callbackResult) {
        if (callbackResult != null) {
            // A FileManagerEntity is only written to the data center and refreshed when the new
            // thumbnail path is non-empty. A VelneLiaFileInfo result refreshes the list
            // unconditionally.
            if ((callbackResult.data instanceof FileManagerEntity)) {
                FileManagerEntity fileManagerEntity = (FileManagerEntity) callbackResult.data;
                if ((callbackResult.thumbPath != null) && (callbackResult.thumbPath.length() > 0)) {
                    fileManagerEntity.strThumbPath = callbackResult.thumbPath;
                    tabView.activity.app.getFileDataCenter().update(fileManagerEntity);
                    tabView.refreshList();
                }
            } else if ((callbackResult.data instanceof VelneLiaFileInfo)) {
                tabView.refreshList();
            }
        }
    }

    @Override
    protected void onListResult(boolean success, long totalSize, long sentSize, String uuid, int errorCode) {
        QfileBaseCloudFileTabView.postListResult(tabView, new QfileBaseCloudFileTabView$13$1(this));
    }

    @Override
    protected void onListError(boolean success, long totalSize, long sentSize, String uuid, int errorCode, int fileType, String errorMsg) {
        // Only sentSize is passed along to the helper object.
        QfileBaseCloudFileTabView.postListError(tabView, new QfileBaseCloudFileTabView$13$2(this, sentSize));
    }

    @Override
    protected void onListCleared() {
        // The base class handling runs before the clear is posted to the tab view.
        super.onListCleared();
        QfileBaseCloudFileTabView.postListCleared(tabView, new QfileBaseCloudFileTabView$13$3(this));
    }
}
