package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.activity.fileviewer.qfile.QfileFileViewerActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.data.RecentFileAdapter;

/**
 * A tap on a recent file row of the file assistant's home screen (the row's holder is the tag):
 * while files are picked for a chat the record's selection flips; otherwise the file opens in the
 * file viewer (request 102 refreshes the list on return).
 */
public class FMCloudClickListener implements View.OnClickListener {
	private final FMActivity activity;

	public FMCloudClickListener(FMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (!(tag instanceof RecentFileAdapter.ItemHolder)) {
			return;
		}
		FileManagerEntity entity = ((RecentFileAdapter.ItemHolder) tag).entity;
		if (entity == null) {
			return;
		}
		if (activity.isSelectMode()) {
			if (FMDataCache.isSelected(entity)) {
				FMDataCache.removeSelected(entity);
			} else {
				FMDataCache.addSelected(entity);
			}
			activity.refreshSendBar();
			activity.refreshList();
			return;
		}
		ForwardFileInfo info = new ForwardFileInfo();
		info.setType(10000);
		info.setCloudType(entity.cloudType);
		info.setSessionId(entity.nSessionId);
		info.setUniseq(entity.uniseq);
		info.setFileName(entity.fileName);
		info.setFileSize(entity.fileSize);
		info.setLocalPath(entity.strFilePath);
		info.setUuid(entity.Uuid);
		Intent intent = new Intent();
		intent.setClass(activity, QfileFileViewerActivity.class);
		intent.putExtra("fileinfo", info);
		activity.startActivityForResult(intent, 102);
	}
}
