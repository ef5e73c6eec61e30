package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.widget.ActionSheet;

/**
 * The delete confirmation sheet of the local file browser: button 0 deletes the file of the chosen
 * row (selectedPosition) and removes it from the list; any button closes the sheet.
 */
public class LocalSheetItemListener implements ActionSheet.OnButtonClickListener {
	private final LocalFileBrowserActivity activity;
	private final ActionSheet sheet;

	public LocalSheetItemListener(LocalFileBrowserActivity activity, ActionSheet sheet) {
		this.activity = activity;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View clickedView, int which) {
		int position = activity.selectedPosition;
		if (which == 0 && position >= 0 && position < activity.files.size()) {
			FileInfo info = activity.files.get(position);
			// A file already gone from the disk still leaves the list; a failed delete keeps it.
			if (FileUtil.isFileExists(info.getPath()) && !FileUtil.deleteFile(info.getPath())) {
				FMToastUtil.toastError(R.string.qfile_local_delete_failed);
			} else {
				activity.files.remove(position);
				activity.selectedPosition = -1;
				activity.setupSendBar();
			}
		}
		sheet.dismiss();
	}
}
