/*
 * Action-sheet button handler for SettingActivity. Any button dismisses the sheet, and only the
 * first button, index 0, calls _access$200 with true.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.widget.ActionSheet;

public class BackupSheetListener implements ActionSheet.OnButtonClickListener {
	final SettingActivity activity;
	final ActionSheet sheet;

	public BackupSheetListener(SettingActivity activity,
			ActionSheet sheet) {
		this.activity = activity;
		this.sheet = sheet;
	}

	public void OnClick(View view, int index) {
		this.sheet.dismiss();
		if (index == 0)
			SettingActivity._access$200(this.activity, true);
	}
}
