package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

/** Cancelling the delete sheet of the file assistant's home screen closes the slid-open row. */
public class FMActionSheetCancelListener implements DialogInterface.OnCancelListener {
	private final FMActivity activity;

	public FMActionSheetCancelListener(FMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.recentFileAdapter.setSelectedData(null);
		activity.refreshList();
	}
}
