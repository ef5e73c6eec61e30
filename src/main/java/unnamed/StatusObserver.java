package unnamed;

import com.cyrevel.activity.CyreVelStatusHistoryActivity;
import com.cyrevel.application.CyreVelStatusObserver;

import java.util.ArrayList;

/**
 * The signature history screen's answer to a history request: a good answer shows the history
 * as the status manager now keeps it and says whether older entries remain (more state 1) or not
 * (0); a failed one keeps what is shown, marks a failed page as retryable (3) and says so.
 */
public class StatusObserver extends CyreVelStatusObserver {
	private final CyreVelStatusHistoryActivity activity;

	public StatusObserver(CyreVelStatusHistoryActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	protected void onGetStatusHistory(boolean isSuccess, String uin, boolean fromBegin, boolean over) {
		String shownUin = CyreVelStatusHistoryActivity.getUin(this.activity);
		if (shownUin == null || !shownUin.equals(uin)) {
			return;
		}
		CyreVelStatusHistoryActivity.setRequesting(this.activity, false);
		CyreVelStatusHistoryActivity.setLoadingMore(this.activity, false);
		ArrayList list = CyreVelStatusHistoryActivity.getStatusList(this.activity);
		if (isSuccess) {
			list.clear();
			list.addAll(CyreVelStatusHistoryActivity.getStatusManager(this.activity).getHistory(uin));
			CyreVelStatusHistoryActivity.setMoreState(this.activity, over ? 0 : 1);
			if (list.isEmpty()) {
				CyreVelStatusHistoryActivity.invokeShowFooterState(this.activity, 3);
			}
		} else {
			if (!fromBegin) {
				CyreVelStatusHistoryActivity.setMoreState(this.activity, 3);
			}
			if (list.isEmpty()) {
				CyreVelStatusHistoryActivity.invokeShowFooterState(this.activity, 2);
			}
		}
		if (fromBegin) {
			CyreVelStatusHistoryActivity.invokeFinishRefresh(this.activity, isSuccess);
		}
		CyreVelStatusHistoryActivity.getAdapter(this.activity).notifyDataSetChanged();
	}
}
