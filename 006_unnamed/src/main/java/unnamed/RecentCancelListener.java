/*
 * When a dialog is cancelled, sets the FMRecentFileActivity adapter's selected position to -1 and
 * then calls FMRecentFileActivity._access$000, as CancelListener does for FMActivity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.FMRecentFileActivity;

public class RecentCancelListener implements DialogInterface.OnCancelListener {
	
	final FMRecentFileActivity activity;
	
	public RecentCancelListener(FMRecentFileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface paramDialogInterface) {
		activity.adapter.setSelectedPosition(-1);
      FMRecentFileActivity._access$000(activity);
    }
}
