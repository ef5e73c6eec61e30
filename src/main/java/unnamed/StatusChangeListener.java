/*
 * All three status callbacks ignore their result, type and success arguments. Each one asks the
 * profile activity to refresh its rich status, so a failed update triggers a refresh too.
 */
package unnamed;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.mobileqq.richstatus.IStatusListener;
import com.tencent.mobileqq.richstatus.RichStatus;

/** Shows the profile screen's status again whenever the status manager has news of it. */
public class StatusChangeListener implements IStatusListener {
	final DetailProfileActivity activity;

	public StatusChangeListener(DetailProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateRichStatus(int result, RichStatus status) {
		activity.refreshRichStatus();
	}

	@Override
	public void onStatusChanged(int type, boolean success) {
		activity.refreshRichStatus();
	}

	@Override
	public void onStatusUpdated(int type, boolean success) {
		activity.refreshRichStatus();
	}
}
