package unnamed;

import com.cyrevel.activity.CyreVelStatusHistoryActivity;
import com.tencent.mobileqq.app.SignatureObserver;

/** The signature history's signature observer: fresh signature data redraws the rows. */
public class SignatureObserverImpl extends SignatureObserver {
	private final CyreVelStatusHistoryActivity activity;

	public SignatureObserverImpl(CyreVelStatusHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onRefresh(boolean isSuccess, Object data) {
		if (isSuccess && CyreVelStatusHistoryActivity.getAdapter(this.activity) != null) {
			CyreVelStatusHistoryActivity.getAdapter(this.activity).notifyDataSetChanged();
		}
	}
}
