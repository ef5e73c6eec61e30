package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;

/** Closing the delete sheet of the local file browser closes the slid-open row. */
public class LocalSheetDismissListener implements DialogInterface.OnDismissListener {
	private final LocalFileBrowserActivity activity;

	public LocalSheetDismissListener(LocalFileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.adapter.setSelectedData(null);
		activity.setupSendBar();
	}
}
