package com.welveno.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.component.thread.Future;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.welveno.util.file.FileInfo;
import com.welveno.util.file.SendInfo;

import java.io.File;

/**
 * A tap in LiteFileActivity's list: a folder opens; a file is picked or unpicked. A picked
 * picture gets its thumbnail made in the background (pendingFutures/pendingPaths); any other
 * file goes straight into sendInfos, as a video or a plain file.
 */
public class FileItemClickListener implements AdapterView.OnItemClickListener
{
	final LiteFileActivity activity;

	public FileItemClickListener(LiteFileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		FileInfo info = (FileInfo) activity.fileInfos.get(position);
		if (info.isDirectory) {
			activity.loadDirectory(info.path);
			return;
		}
		String path = info.path;
		int fileType = FileManagerUtil.GetFileType(path);
		if (LiteFileActivity._access$900(activity, path)) {
			info.selected = false;
			LiteFileActivity._access$1800(activity, path);
			if (fileType == FileManagerUtil.FILE_TYPE_IMAGE) {
				int index = activity.pendingPaths.indexOf(path);
				if (index >= 0) {
					((Future) activity.pendingFutures.remove(index)).cancel();
					activity.pendingPaths.remove(index);
				}
			} else {
				for (int i = 0; i < activity.sendInfos.size(); i++) {
					if (path.equals(((SendInfo) activity.sendInfos.get(i)).getPath())) {
						activity.sendInfos.remove(i);
						break;
					}
				}
			}
		} else {
			if (!LiteFileActivity._access$1000(activity)) {
				return;
			}
			if (new File(path).length() == 0) {
				LiteFileActivity._access$1200(activity);
				return;
			}
			info.selected = true;
			LiteFileActivity._access$1300(activity, path);
			if (fileType == FileManagerUtil.FILE_TYPE_IMAGE) {
				activity.pendingFutures.add(new SendInfoFuture(activity, path));
				activity.pendingPaths.add(path);
			} else {
				SendInfo sendInfo = SendInfo.create(path, null, 0L);
				sendInfo.setFileType(fileType == FileManagerUtil.FILE_TYPE_VIDEO
						? DataLineHandler.EFILETYPE.FILE_TYPE_VIDEO.ordinal()
						: DataLineHandler.EFILETYPE.FILE_TYPE_FILE.ordinal());
				activity.sendInfos.add(sendInfo);
			}
		}
		((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
	}
}
