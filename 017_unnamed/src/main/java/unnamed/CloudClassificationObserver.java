/*
 * Receives classification-load results for the cloud screen. On success it stores the list on the
 * activity and hides the progress indicator; on failure it hides the indicator and shows an error
 * toast.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.FMCloudActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FMConstants;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;

import java.util.List;

public class CloudClassificationObserver extends FMObserver {
    final FMCloudActivity activity;

    public CloudClassificationObserver(FMCloudActivity fMCloudActivity) {
        this.activity = fMCloudActivity;
    }

    @Override
    protected void onClassificationsLoaded(List<FMConstants.VelneLiaClassificationType> list) {
        // The superclass handler runs first, before the activity is touched, in both callbacks.
        super.onClassificationsLoaded(list);
        FMCloudActivity.setClassifications(this.activity, list);
        FMCloudActivity.hideProgress(this.activity);
    }

    @Override
    protected void onClassificationsLoadFailed(int errorCode, String errorMessage) {
        super.onClassificationsLoadFailed(errorCode, errorMessage);
        FMCloudActivity.hideProgress(this.activity);
        FMToastUtil.toastError(2131494235);
    }
}
