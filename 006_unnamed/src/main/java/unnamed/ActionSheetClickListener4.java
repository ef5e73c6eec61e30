/*
 * Handles a button press on the upload activity's action sheet: button 0 finishes the activity,
 * and the sheet is dismissed whichever button was pressed.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneUploadPhotoActivity;
import com.tencent.widget.ActionSheet;

public class ActionSheetClickListener4 implements ActionSheet.OnButtonClickListener {
	final ActionSheet sheet;
	final QZoneUploadPhotoActivity activity;
	
	public ActionSheetClickListener4(QZoneUploadPhotoActivity activity, ActionSheet sheet) {
		this.activity = activity;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View view, int which) {
		if (which == 0) {
			activity.finish();
		}
		sheet.dismiss();
	}
}
