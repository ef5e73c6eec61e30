/*
 * Feeds load results into the cloud file browser screen. The file-list and offline-file-list
 * callbacks attach any known small thumbnail path to each item. If the result still belongs to the
 * screen's current category, they append the items to the activity's list, toggle the empty view,
 * reset the footer and load state, and set refreshing. A one-shot need-clear flag on the activity
 * makes the next result replace the list instead of adding to it. Failures reset the same state
 * with load state 1. Downloaded thumbnails are written back onto their target item, and then the
 * adapter is notified.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FMConstants;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

import java.util.List;

public class CloudFileBrowserObserver extends FMObserver {
    final CloudFileBrowserActivity activity;

    public CloudFileBrowserObserver(CloudFileBrowserActivity cloudBrowser) {
        this.activity = cloudBrowser;
    }

    protected void onFileListLoaded(String categoryId, boolean b, int nextPage, long lastFileTime, List<FMConstants.VelneLiaFileInfo> files, int nextPage2) {
        String thumbnailLocalPath = null;
        // The last argument, not nextPage, is stored as the activity's current page.
        CloudFileBrowserActivity.setCurrentPage(this.activity, nextPage2);
        for (FMConstants.VelneLiaFileInfo velneLiaFileInfo : files) {
            // Thumbnail paths are looked up before the category check, so items get their paths
            // even when the result is then dropped. A null lookup keeps the item's existing path.
            thumbnailLocalPath = CloudFileBrowserActivity.getThumbnailManager(this.activity).getEngine().getVelneLiaThumbnailPath(velneLiaFileInfo, FMConstants.VelneLiaThumbnailType.SMALL, velneLiaFileInfo);
            if (thumbnailLocalPath != null) {
                velneLiaFileInfo.thumbnailPath = thumbnailLocalPath;
            }
        }
        // Results for a category the screen no longer shows are dropped here, so a late response
        // cannot overwrite the list now on screen. The match is exact here, while the failure
        // handler ignores case.
        if (categoryId.equals(CloudFileBrowserActivity.getCategoryId(this.activity))) {
            // The success toast appears only when neither loading nor searching is flagged on the
            // activity.
            if (!CloudFileBrowserActivity.isLoading(this.activity) && !CloudFileBrowserActivity.isSearching(this.activity)) {
                FMToastUtil.toastSuc(2131494238);
            }
            // The need-clear flag is used up once: the list is emptied and the flag reset before
            // appending, so later pages for the same category are added after it.
            if (CloudFileBrowserActivity.isNeedClear(this.activity)) {
                this.activity.velneLiaFileList.clear();
                CloudFileBrowserActivity.setNeedClear(this.activity, false);
            }
            this.activity.velneLiaFileList.addAll(files);
            // The flag b decides the empty view: true hides it and false shows it.
            if (b) {
                CloudFileBrowserActivity.getEmptyView(this.activity).setVisibility(View.GONE);
            } else {
                CloudFileBrowserActivity.getEmptyView(this.activity).setVisibility(View.VISIBLE);
            }
            // Success leaves load state 0 and refreshing true. lastFileTime is stored through a
            // static call on the activity class, not on this instance.
            CloudFileBrowserActivity.resetLoadState(this.activity);
            CloudFileBrowserActivity.refreshFooter(this.activity);
            CloudFileBrowserActivity.setLoadState(this.activity, 0);
            CloudFileBrowserActivity.setLastFileTime(lastFileTime);
            CloudFileBrowserActivity.setRefreshing(this.activity, true);
        }
    }

    @Override
    protected void onFileListLoadFailed(int i, String errorMessage, String categoryId) {
        super.onFileListLoadFailed(i, errorMessage, categoryId);
        // Only failures for the shown category are reported, and this id comparison ignores case.
        if (categoryId.equalsIgnoreCase(CloudFileBrowserActivity.getCategoryId(this.activity))) {
            FMToastUtil.toastError(2131494235);
            CloudFileBrowserActivity.resetLoadState(this.activity);
            CloudFileBrowserActivity.refreshFooter(this.activity);
            // Failure leaves load state 1 and refreshing false, the opposite of the success path.
            CloudFileBrowserActivity.setLoadState(this.activity, 1);
            CloudFileBrowserActivity.setRefreshing(this.activity, false);
        }
    }

    @Override
    protected void onOfflineFileListLoaded(Boolean b, List<FMConstants.OfflineFileInfo> list) {
        super.onOfflineFileListLoaded(b, list);
        // Offline results carry no category id, so they are applied only while the screen's
        // category is 9.
        if (CloudFileBrowserActivity.getCategory(this.activity) == 9) {
            String thumbnailLocalPath = null;

            for (FMConstants.OfflineFileInfo fileInfo : list) {
                // Only files whose type, derived from the name, is 0 get a thumbnail lookup; other
                // files keep whatever path they had.
                if (FileManagerUtil.GetFileType(fileInfo.fileName) == 0) {
                    thumbnailLocalPath = CloudFileBrowserActivity.getOfflineThumbnailManager(this.activity).getEngine().getOfflineThumbnailPath(fileInfo.fileId, FMConstants.VelneLiaThumbnailType.SMALL, fileInfo.fileKey, fileInfo);
                    if (thumbnailLocalPath != null) {
                        fileInfo.thumbnailPath = thumbnailLocalPath;
                    }
                }
            }
            if (!(CloudFileBrowserActivity.isLoading(this.activity) || CloudFileBrowserActivity.isSearching(this.activity))) {
                FMToastUtil.toastSuc(2131494238);
            }
            if (CloudFileBrowserActivity.isNeedClear(this.activity)) {
                this.activity.offlineFileList.clear();
                CloudFileBrowserActivity.setNeedClear(this.activity, false);
            }
            // Unlike the online path, neither the current page nor lastFileTime is updated here.
            this.activity.offlineFileList.addAll(list);
            if (b.booleanValue()) {
                CloudFileBrowserActivity.getEmptyView(this.activity).setVisibility(View.GONE);
            } else {
                CloudFileBrowserActivity.getEmptyView(this.activity).setVisibility(View.VISIBLE);
            }
            CloudFileBrowserActivity.resetLoadState(this.activity);
            CloudFileBrowserActivity.refreshFooter(this.activity);
            CloudFileBrowserActivity.setLoadState(this.activity, 0);
            CloudFileBrowserActivity.setRefreshing(this.activity, true);
        }
    }

    @Override
    protected void onOfflineFileListLoadFailed(Integer category, String strCategory) {
        super.onOfflineFileListLoadFailed(category, strCategory);
        // The same category-9 check decides whether the failure is shown.
        if (CloudFileBrowserActivity.getCategory(this.activity) == 9) {
            FMToastUtil.toastError(2131494235);
            CloudFileBrowserActivity.resetLoadState(this.activity);
            CloudFileBrowserActivity.refreshFooter(this.activity);
            CloudFileBrowserActivity.setLoadState(this.activity, 1);
            CloudFileBrowserActivity.setRefreshing(this.activity, false);
        }
    }

    @Override
    protected void onThumbnailDownloaded(FMConstants.ThumbnailInfo thumbnailInfo) {
        // Notifications with no target are ignored. For a target of any other type, nothing is
        // written but the adapter is still notified.
        if (thumbnailInfo.target != null) {
            if (thumbnailInfo.target instanceof FMConstants.VelneLiaFileInfo) {
                ((FMConstants.VelneLiaFileInfo) thumbnailInfo.target).thumbnailPath = thumbnailInfo.thumbnailPath;
            } else if (thumbnailInfo.target instanceof FMConstants.OfflineFileInfo) {
                ((FMConstants.OfflineFileInfo) thumbnailInfo.target).thumbnailPath = thumbnailInfo.thumbnailPath;
            } else if (thumbnailInfo.target instanceof FileManagerEntity) {
                ((FileManagerEntity) thumbnailInfo.target).strThumbPath = thumbnailInfo.thumbnailPath;
            }
            // Notifying the whole adapter redraws the rows so that the new path is picked up.
            CloudFileBrowserActivity.getFileAdapter(this.activity).notifyDataSetChanged();
        }
    }
}
