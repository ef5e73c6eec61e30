/*
 * Two-button dialog that decides whether hotspot creation is tried again. The positive button puts
 * the activity back to connect state 1, clears its retry count and bumps its success count. If the
 * engine has no connection yet, it also opens the hotspot on a worker thread through
 * CreateApSuccessTask. Negative and cancel both report a failed NewPhone_CreateAp event with the
 * success count and finish the activity. Every path clears the activity's recreate-dialog flag.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class CreateApDialogInfo extends AppConst.TwoBtnDialogInfo {

    final NewPhoneConnectActivity activity;

    public CreateApDialogInfo(NewPhoneConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaqqfmUHhP4JzlhV7UepUgZs4flRttG435rLuS2Bf2ZfRPQoXuoODR1sPlHkgbxt/4nVmUX/pQvV4KN2LsKjVZV");
        NewPhoneConnectActivity.setConnectState(activity, 1);
        // Resetting the retry count to 0 gives onWaitChanged a fresh budget of CreateApRetryTask
        // runs before it calls invokeShowRecreateDialog again.
        NewPhoneConnectActivity.setRetryCount(activity, 0);
        NewPhoneConnectActivity.incrementSuccessCount(activity);
        // The hotspot is reopened only when the engine reports no connection.
        if (!BussinessEngine.getInstance().hasConnection()) {
            TemporaryThreadManager.getInstance().execute(new CreateApSuccessTask(this));
        }
        NewPhoneConnectActivity.setRecreateDialogShown(activity, false);
    }

    @Override
    public void onNegativeClick() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaqqfmUHhP4JzlhV7UepUgZs4flRttG435rLuS2Bf2ZfRPQoXuoODR1N8R0QO5aMdvXEgXNXLXBSuWXcPsysFOC");
        NewPhoneConnectActivity.setRecreateDialogShown(activity, false);
        BeaconReport.report("NewPhone_CreateAp", false, new String[]{String.valueOf(NewPhoneConnectActivity.getSuccessCount(activity))});
        activity.finish();
    }

    @Override
    public void onCancel() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaqqfmUHhP4JzlhV7UepUgZs4flRttG435rLuS2Bf2ZfRPQoXuoODR1Utf4vzxZwCoLL9GqUWIN3g==");
        NewPhoneConnectActivity.setRecreateDialogShown(activity, false);
        BeaconReport.report("NewPhone_CreateAp", false, new String[]{String.valueOf(NewPhoneConnectActivity.getSuccessCount(activity))});
        activity.finish();
    }
}
