/*
 * Action sheet listener for NewPhotoPreview: button index 0 calls startTargetActivity(true), and
 * every press, index 0 or any other, then dismisses the sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.widget.ActionSheet;

public class ExitSheetListener implements ActionSheet.OnButtonClickListener {
	final NewPhotoPreview preview;
	final ActionSheet sheet;
	
	public ExitSheetListener(NewPhotoPreview preview, ActionSheet sheet) {
		super();
		this.preview = preview;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View view, int which) {
		switch (which) {
		case 0:
			preview.startTargetActivity(true);
			break;
		}
		this.sheet.dismiss();
	}
}
