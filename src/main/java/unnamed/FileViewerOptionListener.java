package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;
import com.tencent.widget.ActionSheet;

/**
 * The file viewer's sheet of actions. A button is known by the text it was added with (the
 * viewer keeps the text of each position): forward, save, open with another app, or delete.
 * The sheet closes after any button.
 */
public class FileViewerOptionListener implements ActionSheet.OnButtonClickListener {
	final FileViewerActivity activity;
	final ActionSheet sheet;

	public FileViewerOptionListener(FileViewerActivity activity, ActionSheet sheet) {
		this.activity = activity;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View view, int which) {
		this.activity.onOptionClicked(which);
		this.sheet.dismiss();
	}
}
