/*
 * Action sheet handler for FMActivity: button 0 deletes the recent record for selectedSessionId,
 * other buttons do nothing, and the sheet is dismissed in every case.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.widget.ActionSheet;

public class SheetClickListener implements ActionSheet.OnButtonClickListener {

	final FMActivity activity;
	final ActionSheet sheet;
	
	public SheetClickListener(FMActivity activity, ActionSheet sheet) {
		this.activity = activity;
		this.sheet = sheet;
	}
	
	@Override
	public void OnClick(View paramView, int paramInt)
    {
      switch (paramInt)
      {
      case 0:
      // Only the emptyView step depends on deleteRecentRecord's result; _access$000 runs after any
      // delete attempt.
      if (FMActivity._access$200(activity).getFileManager().deleteRecentRecord(activity.selectedSessionId))
    	  activity.emptyView.setVisibility(View.VISIBLE);
        FMActivity._access$000(activity);
        break;
      default:
        break;
      }
      sheet.dismiss();
    }
}
