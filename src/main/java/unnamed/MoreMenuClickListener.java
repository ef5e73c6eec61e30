package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.widget.ActionSheet;
import com.welveno.activities.DLBaseFileViewActivity;

/**
 * An item of the data line file viewer's "more" menu: the position maps to the item's text, which
 * says what to do.
 */
public class MoreMenuClickListener implements ActionSheet.OnButtonClickListener {
	private final DLBaseFileViewActivity activity;
	private final SparseIntArray actionIds;
	private final ActionSheet actionSheet;

	public MoreMenuClickListener(DLBaseFileViewActivity activity, SparseIntArray actionIds, ActionSheet actionSheet) {
		this.activity = activity;
		this.actionIds = actionIds;
		this.actionSheet = actionSheet;
	}

	public void OnClick(View view, int which) {
		int action = actionIds.get(which, 0);
		actionSheet.dismiss();
		if (action == R.string.file_send_to_other) {
			activity.onActionClick();
		} else if (action == R.string.mobileqq_share) {
			activity.onShareClick();
		} else if (action == R.string.btn_open) {
			activity.onOpenFileClick();
		} else if (action == R.string.lite_del) {
			new java.io.File(activity.fileInfo.filePath).delete();
			activity.finish();
		}
	}
}
