/*
 * Receives file manager callbacks for the cloud file browser and writes the results into the
 * activity's shared fields: loaded and end flags, file lists, footer visibility and thumbnail
 * paths. Both list-updated callbacks follow the same order: attach thumbnail paths, toast success
 * unless loading more or refreshing silently, clear the list once if needClearList is set, append,
 * set the footer, then call _access$1000, _access$1100, _access$1200(0) and _access$300(true). The
 * failure callbacks toast an error and make the same calls with 1 and false.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.OfflineFileInfo;
import com.tencent.mobileqq.filemanager.data.ThumbnailInfo;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

import java.util.List;

public class CloudFileObserver extends FMObserver {

    final CloudFileBrowserActivity activity;

    public CloudFileObserver(CloudFileBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * The loaded, end and total fields are set for any folder. The list, toast and footer change
     * only when userIdentify equals currentFolderId, so a reply for a folder the user has left
     * leaves the visible list alone.
     */
    protected void onVelneLiaFileListUpdated(String userIdentify, boolean end, int velneLiaTime, long timestamp, List<VelneLiaFileInfo> fileList, int totalCount) {
        activity.velneLiaListLoaded = true;
        activity.velneLiaListEnd = end;
        activity.velneLiaTotalCount = totalCount;

        for (VelneLiaFileInfo homeFile : fileList) {
            // Only files whose GetFileType is 0 get a thumbnail lookup; a null result leaves
            // thumbPath as it was.
            if (FileManagerUtil.GetFileType(homeFile.fileName) == 0) {
                final String thumbPath = CloudFileBrowserActivity._access$900(activity).getFileManagerEngine().getVelneLiaThumbnail(homeFile.fileId, homeFile.fileName, 2, homeFile);
                if (thumbPath != null) {
                    homeFile.thumbPath = thumbPath;
                }
            }
        }

        if (userIdentify.equals(activity.currentFolderId)) {
            if (!activity.loadingMore && !activity.silentRefresh) {
                FMToastUtil.toastSuc(2131494617);
            }

            // needClearList makes this page replace the list instead of extending it. The flag is
            // reset so that later pages append, and the offline path shares the same flag.
            if (activity.needClearList) {
                activity.velneLiaFiles.clear();
                activity.needClearList = false;
            }

            activity.velneLiaFiles.addAll(fileList);
            // When end is true, the footer and divider become GONE (8) and noMoreData is set;
            // otherwise both become VISIBLE (0) so another page can be requested.
            if (end) {
                activity.noMoreData = true;
                activity.footerView.setVisibility(8);
                activity.footerDivider.setVisibility(8);
            } else {
                activity.noMoreData = false;
                activity.footerView.setVisibility(0);
                activity.footerDivider.setVisibility(0);
            }
            CloudFileBrowserActivity._access$1000(activity);
            CloudFileBrowserActivity._access$1100(activity);
            CloudFileBrowserActivity._access$1200(activity, 0);

            // The timestamp goes into a static field, so every instance of the activity shares it.
            CloudFileBrowserActivity.mTimestamp = timestamp;

            CloudFileBrowserActivity._access$300(activity, true);
        }
    }

    @Override
    protected void onVelneLiaFileListFailed(int s, String errorMessage, String folderId) {
        super.onVelneLiaFileListFailed(s, errorMessage, folderId);
        // Here the folder match ignores case, while the success path uses a case-sensitive equals.
        if (folderId.equalsIgnoreCase(activity.currentFolderId)) {
            FMToastUtil.toastError(2131494614);
            CloudFileBrowserActivity._access$1000(activity);
            CloudFileBrowserActivity._access$1100(activity);
            CloudFileBrowserActivity._access$1200(activity, 1);
            CloudFileBrowserActivity._access$300(activity, false);
        }
    }

    @Override
    protected void onOfflineFileListUpdated(Boolean end, List<OfflineFileInfo> fileList) {
        super.onOfflineFileListUpdated(end, fileList);
        // Unlike the VelneLia path there is no folder check: the offline list is applied only
        // while the category is 9, and noMoreData is not touched.
        activity.offlineListLoaded = true;
        // end is a Boolean that is unboxed here and in the test below, so a null value throws.
        activity.offlineListEnd = end;
        if (activity.fileCategory == 9) {
            for (OfflineFileInfo offlineFileInfo : fileList) {
                if (FileManagerUtil.GetFileType(offlineFileInfo.fileName) == 0) {
                    final String thumbPath = CloudFileBrowserActivity._access$1300(activity).getFileManagerEngine().getOfflineThumbnail(offlineFileInfo.uuid, 2, offlineFileInfo.fileKey, offlineFileInfo);
                    if (thumbPath != null) {
                        offlineFileInfo.thumbPath = thumbPath;
                    }
                }
            }
            if (!activity.loadingMore && !activity.silentRefresh) {
                FMToastUtil.toastSuc(2131494617);
            }

            if (activity.needClearList) {
                activity.offlineFiles.clear();
                activity.needClearList = false;
            }
            activity.offlineFiles.addAll(fileList);
            if (end) {
                activity.footerView.setVisibility(8);
                activity.footerDivider.setVisibility(8);
            } else {
                activity.footerView.setVisibility(0);
                activity.footerDivider.setVisibility(0);
            }
            CloudFileBrowserActivity._access$1000(activity);
            CloudFileBrowserActivity._access$1100(activity);
            CloudFileBrowserActivity._access$1200(activity, 0);
            CloudFileBrowserActivity._access$300(activity, true);
        }
    }

    @Override
    protected void onOfflineFileListFailed(Integer status, String errorDesc) {
        super.onOfflineFileListFailed(status, errorDesc);
        // Offline failures show an error only while category 9 is displayed.
        if (activity.fileCategory == 9) {
            FMToastUtil.toastError(2131494614);
            CloudFileBrowserActivity._access$1000(activity);
            CloudFileBrowserActivity._access$1100(activity);
            CloudFileBrowserActivity._access$1200(activity, 1);
            CloudFileBrowserActivity._access$300(activity, false);
        }
    }

    @Override
    protected void onThumbnailDownloaded(ThumbnailInfo thumbnailInfo) {
        // A null target is ignored entirely. Otherwise the path is copied onto whichever of the
        // three record types the target is, and _access$300 runs even for other types.
        if (thumbnailInfo.target != null) {
            if (thumbnailInfo.target instanceof VelneLiaFileInfo) {
                ((VelneLiaFileInfo) thumbnailInfo.target).thumbPath = thumbnailInfo.thumbPath;
            } else if (thumbnailInfo.target instanceof OfflineFileInfo) {
                ((OfflineFileInfo) thumbnailInfo.target).thumbPath = thumbnailInfo.thumbPath;
            } else if (thumbnailInfo.target instanceof FileManagerEntity) {
                ((FileManagerEntity) thumbnailInfo.target).strThumbPath = thumbnailInfo.thumbPath;
            }
            CloudFileBrowserActivity._access$300(activity, true);
        }
    }

    @Override
    protected void onFileOperationResult(String uin, String fromName, boolean success) {
        super.onFileOperationResult(uin, fromName, success);
        // success picks _access$1400 or _access$1500 for the uin, and the _access$300 call follows
        // in both cases.
        if (success) {
            CloudFileBrowserActivity._access$1400(activity, uin);
        } else {
            CloudFileBrowserActivity._access$1500(activity, uin);
        }

        CloudFileBrowserActivity._access$300(activity, true);
    }

    @Override
    protected void onFileOperationFailed(String uin, String fromName, Integer status, String errorDesc, boolean requestType) {
        super.onFileOperationFailed(uin, fromName, status, errorDesc, requestType);
        CloudFileBrowserActivity._access$300(activity, true);


        // The message is the shortened name plus a resource string. For the four statuses -100000
        // to -100003, errorDesc is left out; for other statuses it is appended after a full-width
        // comma when it is non-empty.
        String str = FileManagerUtil.cutLongName(fromName) + activity.getString(2131493087);
        if (status == -100000 || status == -100003 || status == -100002 || status == -100001) {
            FMToastUtil.toastError(str);
        } else {
            if (errorDesc != null && errorDesc.length() > 0) {
                str = str + "，" + errorDesc;
            }
            FMToastUtil.toastError(str);
        }
    }
}
