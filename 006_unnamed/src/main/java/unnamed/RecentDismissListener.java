/*
 * When a dialog is dismissed, sets the FMRecentFileActivity adapter's selected position to -1 and
 * then calls FMRecentFileActivity._access$000, matching RecentCancelListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.FMRecentFileActivity;

public class RecentDismissListener implements DialogInterface.OnDismissListener {
	
	final FMRecentFileActivity activity;
	
	public RecentDismissListener(FMRecentFileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface paramDialogInterface) {
      activity.adapter.setSelectedPosition(-1);
      FMRecentFileActivity._access$000(activity);
    }
}
