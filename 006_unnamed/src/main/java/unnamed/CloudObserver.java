/*
 * Forwards the outcome of the classification list request from FMObserver callbacks to an
 * FMCloudActivity.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.FMCloudActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.VelneLiaClassificationType;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;

import java.util.List;

public class CloudObserver extends FMObserver {
	
	final FMCloudActivity activity;

	public CloudObserver(FMCloudActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onGetClassificationList(List<VelneLiaClassificationType> paramList) {
		super.onGetClassificationList(paramList);
		// On success the list goes to FMCloudActivity._access$000, and then _access$100 runs, as
		// it also does on the error path.
		FMCloudActivity._access$000(activity, paramList);
		FMCloudActivity._access$100(activity);
	}

	@Override
	protected void onGetClassificationListError(int paramInt, String paramString) {
		super.onGetClassificationListError(paramInt, paramString);
		FMCloudActivity._access$100(activity);
		// The error code and message reach only the super call; the user sees an error toast from
		// a string resource.
		FMToastUtil.toastError(2131494614);
	}
}
