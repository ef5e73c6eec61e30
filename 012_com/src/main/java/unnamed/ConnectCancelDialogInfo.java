/*
 * Two-button dialog callbacks for the connect screen. Each handler acts only when the dialog was
 * built for a step other than 4, or when the activity's connect state has reached 4 by the time of
 * the click. Cancel and the negative button both queue a background engine task, report a failure
 * event chosen by whether Wi-Fi is connected, and finish the activity. The positive button instead
 * resets the attempt counter, bumps the session count and queues a new connect task. The activity
 * and step are fixed at construction.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class ConnectCancelDialogInfo extends AppConst.TwoBtnDialogInfo {

    final NewPhoneConnectActivity activity;
    /**
     * Step the dialog was raised at. Only the value 4 makes the handlers also check the activity's
     * current connect state.
     */
    final int connectStep;

    public ConnectCancelDialogInfo(NewPhoneConnectActivity activity, int connectStep) {
        this.activity = activity;
        this.connectStep = connectStep;
    }

    @Override
    public void onCancel() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaqqfmUHhP4J8sDuOf3rl93Mrzw2jthHJuSuVKUgbKQaqvFxWsuBApOa12bIjepSMsXMkAYvnRL8g==");
        // With connectStep 3 the body runs at once. With connectStep 4 it runs only if
        // getConnectState returns 4; with state 5, for example, the dismissal does nothing.
        if (connectStep != 4 || NewPhoneConnectActivity.getConnectState(activity) == 4) {
            TemporaryThreadManager.getInstance().execute(new BussinessEngineStopTask(this));
            // Without Wi-Fi the failure is reported against the hotspot join event and carries the
            // session count. With Wi-Fi it is reported against the conversation event.
            if (!BussinessEngine.getInstance().isWifiConnected()) {
                BeaconReport.report("OldPhone_ConnectAp", false, 0L, new String[]{"user_canceled_after_fail", String.valueOf(NewPhoneConnectActivity.getSessionCount(activity))});
            } else {
                BeaconReport.report("OldPhone_Build_Conversation", false, new String[]{"fail"});
            }
            activity.finish();
        }
    }

    @Override
    public void onNegativeClick() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaqqfmUHhP4J8sDuOf3rl93Mrzw2jthHJuSuVKUgbKQaqvFxWsuBApO8LfoNWCtREGo3Dwg6C/WMMxRscquykUN");
        if (connectStep != 4 || NewPhoneConnectActivity.getConnectState(activity) == 4) {
            TemporaryThreadManager.getInstance().execute(new BussinessEngineCancelTask(this));
            if (!BussinessEngine.getInstance().isWifiConnected()) {
                BeaconReport.report("OldPhone_ConnectAp", false, 0L, new String[]{"user_canceled_after_fail", String.valueOf(NewPhoneConnectActivity.getSessionCount(activity))});
            } else {
                BeaconReport.report("OldPhone_Build_Conversation", false, new String[]{"fail"});
            }
            activity.finish();
        }
    }

    @Override
    public void onPositiveClick() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaqqfmUHhP4J8sDuOf3rl93Mrzw2jthHJuSuVKUgbKQaqvFxWsuBApORB9G6mVypADXEgXNXLXBSuWXcPsysFOC");
        if (connectStep != 4 || NewPhoneConnectActivity.getConnectState(activity) == 4) {
            // Attempts restart from 0, so the getConnectAttempts < 3 check in
            // NewPhoneConnectListener.onStateChanged applies afresh to the new session.
            NewPhoneConnectActivity.setConnectAttempts(activity, 0);
            NewPhoneConnectActivity.incrementSessionCount(activity);
            TemporaryThreadManager.getInstance().execute(new NewPhoneConnectTask(this));
        }
    }
}
