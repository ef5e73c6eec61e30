package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

/** Closing the delete sheet of the file assistant's home screen closes the slid-open row. */
public class FMActionSheetDismissListener implements DialogInterface.OnDismissListener {
	private final FMActivity activity;

	public FMActionSheetDismissListener(FMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.recentFileAdapter.setSelectedData(null);
		activity.refreshList();
	}
}
