package unnamed;

import android.content.DialogInterface;

import com.welveno.activities.DLBaseFileViewActivity;

/** The data line file viewer's "more" menu was cancelled (back key, outside tap): nothing is done. */
public class MoreMenuCancelListener implements DialogInterface.OnCancelListener {
	private final DLBaseFileViewActivity activity;

	public MoreMenuCancelListener(DLBaseFileViewActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.refreshState();
	}
}
