package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.DiscusstionManagementActivity;

/** The rename dialog's cancel button: the name stays. */
public class CancelRenameListener implements DialogInterface.OnClickListener {
	final DiscusstionManagementActivity activity;

	public CancelRenameListener(DiscusstionManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}
}
