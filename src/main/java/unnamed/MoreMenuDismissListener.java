package unnamed;

import com.tencent.widget.ActionSheet;
import com.welveno.activities.DLBaseFileViewActivity;

/** The data line file viewer's "more" menu closed: the viewer shows its current state again. */
public class MoreMenuDismissListener implements ActionSheet.OnDismissListener {
	private final DLBaseFileViewActivity activity;

	public MoreMenuDismissListener(DLBaseFileViewActivity activity) {
		this.activity = activity;
	}

	public void onDismiss() {
		activity.refreshState();
	}
}
