package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.OfflineFileInfo;
import com.tencent.mobileqq.filemanager.data.ThumbnailInfo;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;

import java.util.List;

/**
 * The answers of the file services to the cloud file browser (told on the UI thread): a page of
 * offline or cloud drive files is added to the list (a refresh first empties it), a failed load
 * ends the loading, and a delete removes the file or says why it failed.
 */
public class CloudBrowserObserver extends FMObserver {
	private final CloudFileBrowserActivity activity;

	public CloudBrowserObserver(CloudFileBrowserActivity activity) {
		this.activity = activity;
	}

	/** Ends the title, footer and header loading marks after an answer (result 0 ok, 1 failed). */
	private void endLoading(int result) {
		activity.stopTitleAnimation();
		activity.stopFooterAnimation();
		if (activity.isRefreshing) {
			activity.isRefreshing = false;
			activity.finishRefresh(result);
		}
	}

	@Override
	protected void onOfflineFileListLoaded(Boolean end, List<OfflineFileInfo> fileList) {
		if (activity.category != 9L) {
			return;
		}
		if (activity.isRefreshing) {
			activity.offlineFiles.clear();
		}
		if (fileList != null) {
			activity.offlineFiles.addAll(fileList);
		}
		activity.canLoadMore = !Boolean.TRUE.equals(end);
		activity.footerView.setVisibility(activity.canLoadMore ? 0 : 8);
		activity.showEmptyOffline = true;
		activity.dataLoaded = true;
		endLoading(0);
		activity.updateListState(true);
	}

	@Override
	protected void onOfflineFileListLoadFailed(Integer errCode, String errMsg) {
		if (activity.category != 9L) {
			return;
		}
		endLoading(1);
		FMToastUtil.toastError(R.string.qfile_cloud_load_failed);
	}

	@Override
	protected void onFileListLoaded(String folderId, boolean hasMore, int page, long timestamp, List<VelneLiaFileInfo> fileList, int totalCount) {
		if (activity.category == 9L || folderId == null || !folderId.equals(activity.categoryId)) {
			return;
		}
		if (activity.isRefreshing) {
			activity.velneLiaFiles.clear();
			activity.pageIndex = 0;
		}
		if (fileList != null) {
			activity.velneLiaFiles.addAll(fileList);
		}
		activity.pageIndex++;
		CloudFileBrowserActivity.mTimestamp = timestamp;
		activity.canLoadMore = hasMore;
		if (activity.category == 10L) {
			activity.gridFooterView.setVisibility(hasMore ? 0 : 8);
		} else {
			activity.footerView.setVisibility(hasMore ? 0 : 8);
		}
		activity.showEmptyVelneLia = true;
		activity.dataLoaded = true;
		endLoading(0);
		activity.updateListState(true);
	}

	@Override
	protected void onFileListLoadFailed(int errCode, String errMsg, String folderId) {
		if (activity.category == 9L || folderId == null || !folderId.equals(activity.categoryId)) {
			return;
		}
		endLoading(1);
		FMToastUtil.toastError(R.string.qfile_cloud_load_failed);
	}

	@Override
	protected void onFileOperationResult(String fileId, String name, boolean ok) {
		if (ok) {
			if (activity.category == 9L) {
				activity.removeOfflineFile(fileId);
			} else {
				activity.removeVelneLiaFile(fileId);
			}
		}
		FMDataCache.setDeletingCloudFile(fileId, false);
		activity.updateListState(true);
	}

	@Override
	protected void onFileOperationFailed(String fileId, String name, Integer errCode, String errMsg, boolean isRequest) {
		FMDataCache.setDeletingCloudFile(fileId, false);
		String text = activity.getString(R.string.qfile_cloud_delete_failed, name == null ? "" : name);
		if (errMsg != null && errMsg.length() > 0) {
			text = text + "，" + errMsg;
		}
		FMToastUtil.toastError(text);
		activity.updateListState(true);
	}

	@Override
	protected void onThumbDownloaded(ThumbnailInfo info) {
		if (info == null || info.target == null) {
			return;
		}
		if (info.target instanceof VelneLiaFileInfo) {
			((VelneLiaFileInfo) info.target).thumbPath = info.thumbPath;
		} else if (info.target instanceof OfflineFileInfo) {
			((OfflineFileInfo) info.target).thumbPath = info.thumbPath;
		}
		activity.updateListState(true);
	}
}
