/*
 * When a dialog is dismissed, sets the FMActivity adapter's selected position to -1 and then calls
 * FMActivity._access$000, the same steps as CancelListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

public class DismissListener2 implements DialogInterface.OnDismissListener {
	
	final FMActivity activity;
	
	public DismissListener2(FMActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface paramDialogInterface)
    {
      activity.adapter.setSelectedPosition(-1);
      FMActivity._access$000(activity);
    }
}
