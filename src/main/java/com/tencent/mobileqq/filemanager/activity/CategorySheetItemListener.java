package com.tencent.mobileqq.filemanager.activity;

import android.view.View;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.widget.ActionSheet;

/** The recent files' menu sheet: its first entry sends the file of the selected row again. */
public class CategorySheetItemListener implements ActionSheet.OnButtonClickListener
{
	final FMRecentFileActivity activity;
	final ActionSheet sheet;

	public CategorySheetItemListener(FMRecentFileActivity activity, ActionSheet sheet)
	{
		this.activity = activity;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View view, int which)
	{
		Object selected = activity.adapter.getSelectedData();
		if (which == 0 && selected instanceof FileManagerEntity) {
			activity.app.getFileManager().sendFile((FileManagerEntity) selected);
		}
		sheet.dismiss();
	}
}
