/*
 * Carries file-observer callbacks into a cloud file tab view. A request error clears the view's
 * refreshing state, an operation failure shows a tip, and transfer progress redraws the adapter. A
 * received file list gets thumbnail paths for its entries first. Then, only if its category
 * matches the view's current category, the entries are stored in the view's shared fields and the
 * list is rebuilt.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileCloudFileTabView;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;

import java.util.List;

/**
 * Listener for cloud file list operations
 */
public class CloudFileListListener extends VelneLiaFileObserver {
    /**
     * The tab view that every callback updates; its fields are written directly here.
     */
    final QfileCloudFileTabView view;

    public CloudFileListListener(QfileCloudFileTabView view) {
        this.view = view;
    }

    @Override
    protected void onRequestError(int result, String uploadKey, String serverPath) {
        super.onRequestError(result, uploadKey, serverPath);
        // The base handler runs first; then the refreshing state is cleared so it does not stay on
        // after a failed request.
        view.setRefreshing(false);
    }

    @Override
    protected void onOperationFailed(Integer mode, long sentSize, String errorMsg) {
        // mode is unboxed here, so callers must pass a non-null value.
        FileManagerUtil.showFailureTip(sentSize, mode.intValue(), errorMsg);
    }

    @Override
    protected void onTransferProgress(boolean success, long uploadKey, long totalSize, String filePath, int progress) {
        // The progress arguments are not read; the whole list is redrawn so each row can look up
        // its transfer state again.
        view.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onFileListReceived(String category, boolean hasMore, int totalCount, String cookie,
                     List<VelneLiaFileInfo> fileList, int dataVersion) {
        // Loaded and has-more flags are set only when the response is for the shown category.
        if (category.equals(view.currentCategory)) {
            QfileCloudFileTabView.setListLoaded(view, true);
            QfileCloudFileTabView.setHasMore(view, hasMore);
            view.dataVersion = dataVersion;
        }
        
        // Thumbnail paths are filled in for every entry, even when the category does not match and
        // the entries are not stored.
        for (VelneLiaFileInfo info : fileList) {
            String thumbnailPath = null;
            int fileCategory = FileManagerUtil.getFileType(info.fileName);
            
            // Type 0 asks for an image thumb path and type 2 asks for a video thumb path; other
            // types keep their current thumbPath. A null result also leaves it unchanged.
            if (fileCategory == 0) {
                thumbnailPath = QfileCloudFileTabView.accessApp(view).getVelneLiaFileManager()
                        .getImageThumbPath(info.fileId, info.thumbUrl, 3, info);
                if (thumbnailPath != null) {
                    info.thumbPath = thumbnailPath;
                }
            } else if (2 == fileCategory) {
                thumbnailPath = QfileCloudFileTabView.accessAppInterface(view).getVelneLiaFileManager()
                        .getVideoThumbPath(info.fileId, info.thumbUrl, 2, info);
                if (thumbnailPath != null) {
                    info.thumbPath = thumbnailPath;
                }
            }
        }
        
        if (category.equals(view.currentCategory)) {
            // When the view asks for a clear, this batch replaces the held entries; otherwise it
            // is appended after them.
            if (QfileCloudFileTabView.shouldClearList(view)) {
                view.velneLiaFiles.clear();
            }
            
            view.velneLiaFiles.addAll(fileList);
            
            if (!view.currentCategory.equalsIgnoreCase("picture")) {
                view.setListFooter();
            }
            
            // These run after addAll, so buildGroups and the refresh see the new entries together
            // with the saved cookie.
            view.nextCookie = cookie;
            view.loaded = true;
            view.buildGroups();
            view.refreshListView();
        }
    }
}
