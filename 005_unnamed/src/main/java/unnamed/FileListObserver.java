/*
 * Receives file list results and request failures for a cloud file tab. Each loaded file whose
 * type code is 0 first gets a thumbnail path from the manager, whatever category the reply is for.
 * Only a reply whose category equals the tab's current one changes the tab: it updates paging,
 * replaces the list while refreshing or appends to it otherwise, stores the total and updates the
 * adapter. A failed request stops the tab's loading state.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileCloudFileTabView;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

import java.util.List;

public class FileListObserver extends FMObserver {
    final QfileCloudFileTabView tabView;

    public FileListObserver(QfileCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    protected void onFileListLoaded(String requestCategory, boolean hasMore, int statusCode,
                                    long totalCount, List fileList, int pageType) {
        // This unchecked cast assumes every element is a VelneLiaFileInfo; any other element type
        // throws ClassCastException during the loop.
        for (VelneLiaFileInfo file : (List<VelneLiaFileInfo>) fileList) {
            if (FileManagerUtil.getFileType(file.fileName) == 0) {
                String thumbPath = QfileCloudFileTabView.getFileOperator(tabView).getManager().getThumbPath(file.fileId, file.fileName, 2, file);
                // A null path leaves the file's existing thumbUrl unchanged.
                if (thumbPath != null) {
                    file.thumbUrl = thumbPath;
                }
            }
        }
        // 如果当前tab的类别与消息返回的类别一致，则加载数据到listview
        if (requestCategory.equals(tabView.category)) {
            QfileCloudFileTabView.setHasMore(tabView, hasMore);
            tabView.pageType = pageType;
            // 若是刷新，则先清除原来的条目
            if (QfileCloudFileTabView.isRefreshing(tabView)) {
                tabView.fileList.clear();
            }
            tabView.fileList.addAll(fileList);
            // The footer is skipped for the "picture" category, compared without regard to case.
            if (!tabView.category.equalsIgnoreCase("picture")) {
                tabView.setListFooter();
            }
            tabView.totalCount = totalCount;
            tabView.dataLoaded = true;
            tabView.updateAdapter();
            tabView.notifyDataChanged();
        }
    }

    @Override
    protected void onRequestFailed(int statusCode, String statusMessage, String itemId) {
        super.onRequestFailed(statusCode, statusMessage, itemId);
        // The loading state is cleared after the superclass has handled the failure.
        tabView.setLoadingState(false);
    }
}
