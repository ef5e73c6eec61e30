package unnamed;

import com.tencent.mobileqq.filemanager.activity.FMCloudActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.VelneLiaClassificationType;

import java.util.List;

/**
 * The cloud drive's file counts for the cloud categories screen (told on the UI thread): they go
 * into the category rows; either way the title's loading mark stops.
 */
public class CloudFileObserver2 extends FMObserver {
	private final FMCloudActivity activity;

	public CloudFileObserver2(FMCloudActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onClassificationsLoaded(List<VelneLiaClassificationType> list) {
		activity.hideLoading();
		if (list != null) {
			FMCloudActivity.access$000(activity, list);
		}
	}

	@Override
	protected void onClassificationsLoadFailed(int errCode, String errMsg) {
		activity.hideLoading();
	}
}
