/*
 * Maps a chosen action-sheet button to a type value on the troop info screen, applies it, and
 * closes the sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopInfoActivity;
import com.tencent.widget.ActionSheet;

public class SortTypeClickListener implements ActionSheet.OnButtonClickListener {
	final ActionSheet sheet;
	final TroopInfoActivity activity;
	public SortTypeClickListener(TroopInfoActivity activity, ActionSheet sheet) {
		this.activity = activity;
		this.sheet = sheet;
	}
	@Override
	public void OnClick(View arg0, int which) {
		
		// Button index 0, 1 or 2 maps to type 1, 2 or 3; any other index leaves the type
		// unchanged.
		switch (which) {
		case 0:
			activity.selectedType = 1;
			activity.applySelectedType(activity.selectedType);
			break;
		case 1:
			activity.selectedType = 2;
			activity.applySelectedType(activity.selectedType);
			break;
		case 2:
			activity.selectedType = 3;
			activity.applySelectedType(activity.selectedType);
			break;
		}
		// The sheet is dismissed whatever button was pressed.
		sheet.dismiss();
	}
}
