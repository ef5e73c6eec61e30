/*
 * When a dialog is cancelled, sets the FMActivity adapter's selected position to -1 and then calls
 * FMActivity._access$000.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

public class CancelListener implements DialogInterface.OnCancelListener {
	
	final FMActivity activity;
	
	public CancelListener(FMActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface paramDialogInterface)
    {
      activity.adapter.setSelectedPosition(-1);
      FMActivity._access$000(activity);
    }
}
