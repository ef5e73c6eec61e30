package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.widget.ActionSheet;

/**
 * The delete confirmation sheet of the file assistant's home screen: its first button deletes the
 * record of the slid-open row (the file on the phone stays); any button closes the sheet.
 */
public class FMActionSheetItemListener implements ActionSheet.OnButtonClickListener {
	private final FMActivity activity;
	private final ActionSheet sheet;

	public FMActionSheetItemListener(FMActivity activity, ActionSheet sheet) {
		this.activity = activity;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View clickedView, int which) {
		Object selected = activity.recentFileAdapter.getSelectedData();
		if (which == 0 && selected instanceof FileManagerEntity) {
			FileManagerEntity entity = (FileManagerEntity) selected;
			activity.app.getFileManager().deleteBySessionId(entity.nSessionId);
			activity.recentFileList.remove(entity);
			activity.recentFileAdapter.setSelectedData(null);
			activity.refreshList();
		}
		sheet.dismiss();
	}
}
