/*
 * Handles action sheet buttons for FMRecentFileActivity: button 0 deletes the recent record for
 * selectedSessionId, and every button dismisses the sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMRecentFileActivity;
import com.tencent.widget.ActionSheet;

public class RecentSheetClickListener implements ActionSheet.OnButtonClickListener {
	
	final FMRecentFileActivity activity;
	final ActionSheet sheet;
	
	public RecentSheetClickListener(FMRecentFileActivity activity, ActionSheet sheet) {
		this.activity = activity;
		this.sheet = sheet;
	}
	
	@Override
	public void OnClick(View paramView, int paramInt) {
      switch (paramInt)
      {
      case 0:
      // emptyView is shown only when deleteRecentRecord returns true, and _access$000 runs after
      // either result.
      if (FMRecentFileActivity._access$200(activity).getFileManager().deleteRecentRecord(activity.selectedSessionId)) {
    	  activity.emptyView.setVisibility(View.VISIBLE);
      }
      FMRecentFileActivity._access$000(activity);
      }
      sheet.dismiss();
    }
}
