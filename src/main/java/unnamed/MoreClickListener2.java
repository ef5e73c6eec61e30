package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.OfflineFileInfo;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;

/**
 * The delete button of the cloud file browser's slid-open row: asks the file service to delete the
 * file (the answer comes to the screen's observer) and closes the row.
 */
public class MoreClickListener2 implements View.OnClickListener {
	private final CloudFileBrowserActivity activity;

	public MoreClickListener2(CloudFileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.listAdapter == null) {
			return;
		}
		Object selected = activity.listAdapter.getSelectedData();
		if (selected instanceof OfflineFileInfo) {
			activity.app.getFileManagerEngine().deleteOfflineFile((OfflineFileInfo) selected);
		} else if (selected instanceof VelneLiaFileInfo) {
			VelneLiaFileInfo info = (VelneLiaFileInfo) selected;
			FMDataCache.setDeletingCloudFile(info.fileId, true);
			activity.app.getFileManagerEngine().deleteVelneLiaFile(info);
		}
		activity.listAdapter.setSelectedData(null);
		activity.listView.resetSlideState();
		activity.updateListState(true);
	}
}
