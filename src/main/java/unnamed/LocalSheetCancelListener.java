package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;

/** Cancelling the delete sheet of the local file browser closes the slid-open row. */
public class LocalSheetCancelListener implements DialogInterface.OnCancelListener {
	private final LocalFileBrowserActivity activity;

	public LocalSheetCancelListener(LocalFileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.adapter.setSelectedData(null);
		activity.setupSendBar();
	}
}
