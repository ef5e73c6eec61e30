/*
 * Engine UI callbacks for the connect screen. The listener keeps no state of its own: it reads and
 * writes the activity's connect state, counters and handler through NewPhoneConnectActivity's
 * static accessors. Engine work such as stopping a transfer, connecting to a host or retrying goes
 * to TemporaryThreadManager as small Runnables, while dialogs and view resets are triggered here.
 * Several callbacks return early for one phone role (phone type 2, or the NEW_PHONE status), so
 * those handlers serve only the other side. Connect retries are capped by getConnectAttempts < 3
 * and hotspot retries by getRetryCount < 3.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine$IUiListener;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.Global;
import com.tencent.huanji.R;
import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.huanji.component.dialog.DialogUtils;
import com.tencent.huanji.st.STLogV2;
import com.tencent.huanji.st.page.STInfoBuilder;
import com.tencent.huanji.st.page.STInfoV2;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.wifihotspot.wifi.WifiSSIDHelp;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchItem;
import com.tencent.huanji.wifihotspot.wifisocket.jce.UserInfo;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;

public class NewPhoneConnectListener implements BussinessEngine$IUiListener {

    /**
     * Activity whose state every callback reads and changes. The queued tasks and dialogs reach it
     * through this field.
     */
    final NewPhoneConnectActivity activity;

    public NewPhoneConnectListener(NewPhoneConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsReceived(ArrayList list) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPfR3iAtg7XNCJtYIH/fHH6Z67dw86EBZBLsIarWCOlUc=");
        // Phone type 2 ignores received items altogether.
        if (NewPhoneConnectActivity.getPhoneType(activity) == 2) {
            return;
        }
        // State 2 or 3 with a null or empty list stops the transfer on a worker thread and closes
        // the screen. A non-empty list moves the activity to state 2 and takes its first element
        // as the peer's UserInfo. An empty list in any other state falls back to state 1. For
        // example, state 3 with size 0 takes the first branch, and state 1 with size 0 takes the
        // last.
        if ((NewPhoneConnectActivity.getConnectState(activity) == 2 || NewPhoneConnectActivity.getConnectState(activity) == 3) && (list == null || list.size() == 0)) {
            TemporaryThreadManager.getInstance().execute(new DisconnectRunnable(this));
            activity.finish();
        } else if (list != null && list.size() > 0) {
            NewPhoneConnectActivity.setConnectState(activity, 2);
            BeaconReport.report("NewPhone_LinkSuccess", true, new String[]{"ok"});
            // The cast assumes element 0 is a UserInfo; any other type throws ClassCastException.
            BussinessEngine.getInstance().updateUserInfo((UserInfo) list.get(0));
            NewPhoneConnectActivity.invokeResetViews(activity);
        } else {
            NewPhoneConnectActivity.setConnectState(activity, 1);
            NewPhoneConnectActivity.invokeResetViews(activity);
        }
    }

    @Override
    public void onSessionCreated(String s) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huP1++WLXUY5YYsVRgObS7CtyAC+ozgzFfWLsIarWCOlUc=");
        // Runs only when this phone is not the NEW_PHONE side; a null session string is ignored.
        if (Global.getPhoneStatus() != Global.PhoneStatus.NEW_PHONE && s != null) {
            // The extracted suffix is stored both as the last SSID and as the activity's
            // deviceName, while SsidConnectTask connects using the full session string s.
            String deviceName = WifiSSIDHelp.extractSuffix(s);
            NewPhoneConnectActivity.setLastSsid(activity, deviceName);
            activity.deviceName = deviceName;
            TemporaryThreadManager.getInstance().execute(new SsidConnectTask(this, s));
        }
    }

    @Override
    public void onConnected() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPKwBP1OXTdkCLgViE1rPTF7rQbukeBMMmVbr1Q/se4pE=");
        NewPhoneConnectActivity.invokeCheckDevices(activity);
        // Statistics are sent only when the engine has a switch item for key 16. Its count goes
        // both to the page log under slot 04_001 and to the beacon event.
        SwitchItem item = BussinessEngine.getInstance().getSwitchItem(16);
        if (item != null) {
            STInfoV2 stInfo = STInfoBuilder.buildSTInfo(activity, 100);
            stInfo.slotId = "04_001";
            stInfo.extraData = String.valueOf(item.count);
            STLogV2.report(stInfo);
            BeaconReport.report("NewPhone_ReceivedApkCount", true, new String[]{String.valueOf(item.count)});
        }
    }

    @Override
    public void onItemResult(String result, boolean success) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPodjwNayELFoP1Tl1dxILO0D/306LGQIr94EG/C5vJK3vWzQRnqFcvsh2ytg3B+M7");
        // Success only moves the activity to state 3. Failure clears the connecting flag, then
        // shows the no-space dialog and reports the event.
        if (success) {
            NewPhoneConnectActivity.setConnectState(activity, 3);
            return;
        }
        NewPhoneConnectActivity.setConnecting(activity, false);
        NewPhoneConnectActivity.invokeShowNoSpaceDialog(activity);
        BeaconReport.report("OldPhone_NoEnoughSpace");
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPkQGMSFVrqVQAh3ErmZvZHGKWLuwParAAVY2yg+gVSG0=");
        // Runs for every phone status except NEW_PHONE.
        if (Global.getPhoneStatus() != Global.PhoneStatus.NEW_PHONE) {
            NewPhoneConnectActivity.setQrHandled(activity, false);
            // Drops any pending message 2 on the activity handler before the state moves to 6.
            NewPhoneConnectActivity.getHandler(activity).removeMessages(2);
            NewPhoneConnectActivity.setConnectState(activity, 6);
            BussinessEngine.getInstance().updateUserInfo(userInfo);
            // The reported duration is the milliseconds from the engine's pauseTime to now.
            BeaconReport.report("OldPhone_Build_Conversation", true, System.currentTimeMillis() - BussinessEngine.pauseTime, new String[]{"ok"});
        }
    }

    @Override
    public void onStateChanged(boolean connected) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPeGDrSdRkdPkRHsl9+f/ldF9l91eJDbgjnivA/P4xVL0=");
        if (Global.getPhoneStatus() == Global.PhoneStatus.NEW_PHONE) {
            return;
        }
        // A connection moves the activity to state 5 and reports the time from startTime to
        // pauseTime. A drop is retried while fewer than 3 attempts have been made and Wi-Fi is
        // either not connected or not idle. Otherwise the QR state is cleared, message 2 is
        // removed and the rescan dialog is shown. For example, 2 attempts with Wi-Fi disconnected
        // retries, while 3 attempts always goes to rescan.
        if (connected) {
            NewPhoneConnectActivity.setConnectState(activity, 5);
            BeaconReport.report("OldPhone_ConnectAp", true, BussinessEngine.pauseTime - BussinessEngine.startTime, new String[]{"ok", String.valueOf(NewPhoneConnectActivity.getSessionCount(activity))});
        } else if (NewPhoneConnectActivity.getConnectAttempts(activity) < 3 && (!BussinessEngine.getInstance().isWifiConnected() || !BussinessEngine.getInstance().isWifiIdle())) {
            TemporaryThreadManager.getInstance().execute(new ConnectRetryTask(this));
        } else {
            NewPhoneConnectActivity.setQrHandled(activity, false);
            NewPhoneConnectActivity.setQrCodeData(activity, null);
            NewPhoneConnectActivity.getHandler(activity).removeMessages(2);
            NewPhoneConnectActivity.invokeShowRescanDialog(activity);
        }
    }

    @Override
    public void onWaitChanged(boolean waiting) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPgKOQ2+8u4hL/xiF3YgXuIiJFD9hr9wfqgEGUUU4mxZA=");
        // When waiting is true, this reports the hotspot creation time since connectTime along
        // with the success count. When false, it retries through CreateApRetryTask while the retry
        // count is below 3: counts 0, 1 and 2 retry, and 3 shows the recreate dialog.
        if (waiting) {
            BeaconReport.report("NewPhone_CreateAp", true, System.currentTimeMillis() - BussinessEngine.connectTime, new String[]{String.valueOf(NewPhoneConnectActivity.getSuccessCount(activity))});
        } else if (NewPhoneConnectActivity.getRetryCount(activity) < 3) {
            TemporaryThreadManager.getInstance().execute(new CreateApRetryTask(this));
        } else {
            NewPhoneConnectActivity.invokeShowRecreateDialog(activity);
        }
    }

    @Override
    public void onMessage(String message) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPczirSdylI67CgoKhRwP2mGkirzCooWCts0ZcQO5+cBs=");
        // A message in state 2 or 3 stops the transfer and shows the disconnect dialog; in other
        // states the message is ignored.
        if (NewPhoneConnectActivity.getConnectState(activity) == 2 || NewPhoneConnectActivity.getConnectState(activity) == 3) {
            BussinessEngine.getInstance().stopTransfer();
            DisconnectDialogInfo dialogInfo = new DisconnectDialogInfo(this);
            dialogInfo.message = "旧机已断开连接";
            dialogInfo.buttonText = activity.getString(R.string.enter);
            dialogInfo.cancelable = true;
            DialogUtils.showOneButtonDialog(activity, dialogInfo);
        }
    }

    @Override
    public void onTransferError(String wifiDevice, String errorMessage) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPcL8xSnHV6F/JFoo2IXqwes2tbTwZ/59taGjr626FfV1aL3eoPYrxE5dopYwJKywG1rdpwcAAeDY=");
        // errorMessage is stored as the pending SSID. When QR data exists it is also handed to the
        // engine as the Wi-Fi device; without QR data the activity only moves to state 8.
        NewPhoneConnectActivity.setPendingSsid(activity, errorMessage);
        if (NewPhoneConnectActivity.getQrCodeData(activity) != null) {
            BussinessEngine.getInstance().setWifiDevice(errorMessage);
        } else {
            NewPhoneConnectActivity.setConnectState(activity, 8);
        }
    }

    @Override
    public void onFinished() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPzTrcq0pjl2uzHFCTevDga8QLJMxWFw/+");
        // Shown on every finish callback, whatever the connect state. Closing it either way
        // finishes the activity through ExitDialogInfo.
        ExitDialogInfo dialogInfo = new ExitDialogInfo(this);
        dialogInfo.message = activity.getString(R.string.exittip_content1);
        dialogInfo.buttonText = activity.getString(R.string.enter);
        dialogInfo.cancelable = true;
        DialogUtils.showOneButtonDialog(activity, dialogInfo);
    }
}
