/*
 * Listener that turns BussinessEngine callbacks into state changes, dialogs and STLogV2 or Beacon
 * reports on one ConnectActivity. It writes numeric states through ConnectActivity's static
 * accessors: 2 when items arrive, 1 when none do, 3 on a successful item result, 5 on a successful
 * state change, 6 on user info, and 8 on a transfer error with no SSID set. onSessionCreated,
 * onUserInfo and onStateChanged do nothing when Global reports NEW_PHONE. Several branches hand
 * follow-up work to TemporaryThreadManager as tasks constructed with this listener.
 */
package unnamed;

import com.tencent.huanji.R;

import com.tencent.huanji.switchphone.BussinessEngine$IUiListener;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.Global;
import com.tencent.huanji.activity.ConnectActivity;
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

public class ConnectUiListener implements BussinessEngine$IUiListener {
    final ConnectActivity activity;

    public ConnectUiListener(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsReceived(ArrayList ap) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj30d4gLYO1zQibWCB/3xx+meu3cPOhAWQS7CGq1gjpVH");
        // The whole callback is skipped when the activity's phone type is 2.
        if(ConnectActivity.getPhoneType(this.activity) != 2 )
        {
            // In state 2 or 3, a null or empty list ends the session: the engine stop is queued
            // and the activity finishes. Example: state 3 with an empty list finishes, while state
            // 1 with an empty list is just set to state 1 again.
            if((ConnectActivity.getState(this.activity) == 2 || ConnectActivity.getState(this.activity) == 3) &&
                    (ap == null || ap.size() == 0))
            {
                TemporaryThreadManager.getInstance().execute(new EngineStopTask(this));
                this.activity.finish();
            } else
            if(ap != null && ap.size() > 0)
            {
                ConnectActivity.setState(this.activity, 2);
                BeaconReport.report("NewPhone_LinkSuccess", true, new String[] {
                        "ok"
                });
                // Only the first element is used, and it must be a UserInfo or the cast throws
                // ClassCastException.
                UserInfo userinfo2 = (UserInfo)ap.get(0);
                BussinessEngine.getInstance().updateUserInfo(userinfo2);
            } else
            {
                ConnectActivity.setState(this.activity, 1);
            }
        }
    }

    @Override
    public void onSessionCreated(String s) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj9fvli11GOWGLFUYDm0uwrcgAvqM4MxX1i7CGq1gjpVH");
        // Runs only for a non-null session string. The suffix from WifiSSIDHelp becomes both the
        // phone name and pendingData, while the full string goes to the send task.
        if (Global.getPhoneStatus() != Global.PhoneStatus.NEW_PHONE && s != null) {
            String s1 = WifiSSIDHelp.extractSuffix(s);
            ConnectActivity.setPhoneName(this.activity, s1);
            this.activity.pendingData = s1;
            TemporaryThreadManager.getInstance().execute(new EngineSendTask(this, s));
        }
    }

    @Override
    public void onConnected() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbjysAT9Tl03ZAi4FYhNaz0xe60G7pHgTDJlW69UP7HuKR");
        // When the engine has item 16, its count is reported twice: to STLogV2 under slot 04_001
        // and to Beacon. With no such item, nothing is reported.
        SwitchItem switchitem = BussinessEngine.getInstance().getSwitchItem(16);
        if (switchitem != null) {
            STInfoV2 stInfoV2 = STInfoBuilder.build(this.activity, 100);
            stInfoV2.slotId = "04_001";
            stInfoV2.extraData = String.valueOf(switchitem.count);
            STLogV2.report(stInfoV2);
            BeaconReport.report("NewPhone_ReceivedApkCount", true, new String[]{String.valueOf(switchitem.count)});
        }
    }

    @Override
    public void onItemResult(String s, boolean flag) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj6HY8DWshCxaD9U5dXcSCztA/99OixkCK/eBBvwubySt71s0EZ6hXL7IdsrYNwfjOw==");
        // Success moves to state 3. Failure marks the activity not ready and shows the no-space
        // dialog before reporting.
        if(flag) {
            ConnectActivity.setState(this.activity, 3);
        } else {
            ConnectActivity.setReady(this.activity, false);
            ConnectActivity.callShowNoSpaceDialog(this.activity);
            BeaconReport.report("OldPhone_NoEnoughSpace");
        }
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj5EBjEhVa6lUAIdxK5mb2Rxili7sD2qwAFWNsoPoFUht");
        if(Global.getPhoneStatus() != Global.PhoneStatus.NEW_PHONE) {
            // Clearing the SSID flag and removing queued what-2 messages on the UI handler keeps
            // them from firing after user info has arrived. The reported duration is the time
            // since BussinessEngine.pauseTime.
            ConnectActivity.setSsidHandled(this.activity, false);
            ConnectActivity.getUiHandler(this.activity).removeMessages(2);
            ConnectActivity.setState(this.activity, 6);
            BussinessEngine.getInstance().updateUserInfo(userInfo);
            ConnectActivity.callGoToSelectItems(this.activity);
            BeaconReport.report("OldPhone_Build_Conversation", true, System.currentTimeMillis() - BussinessEngine.pauseTime, new String[] {
                "ok"
            });
        }
    }

    @Override
    public void onStateChanged(boolean flag) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj3hg60nUZHT5ER7Jffn/5XRfZfdXiQ24I54rwPz+MVS9");
        if(Global.getPhoneStatus() != Global.PhoneStatus.NEW_PHONE) {
            // Success reports pauseTime minus startTime as the duration, together with the
            // activity's fail count.
            if(flag) {
                ConnectActivity.setState(this.activity, 5);
                BeaconReport.report("OldPhone_ConnectAp", true, BussinessEngine.pauseTime - BussinessEngine.startTime, new String[] {
                        "ok", String.valueOf(ConnectActivity.getFailCount(this.activity))
                });
            } else
            if(ConnectActivity.getSendCount(this.activity) < 3 && (!BussinessEngine.getInstance().isWifiConnected() || !BussinessEngine.getInstance().isWifiIdle())) {
                // A failure is retried only while the send count is below 3 and Wi-Fi is
                // disconnected or not idle. Example: send count 1 with Wi-Fi disconnected retries,
                // but send count 3, or connected and idle Wi-Fi, gives up.
                TemporaryThreadManager.getInstance().execute(new ActivityRefreshTask(this));
            } else {
                // Giving up clears the SSID and its handled flag and removes queued what-2
                // messages. It then shows the rescan dialog when isFromSsid is true, and a
                // one-button dialog otherwise.
                ConnectActivity.setSsidHandled(this.activity, false);
                ConnectActivity.setSsid(this.activity, null);
                ConnectActivity.getUiHandler(this.activity).removeMessages(2);
                if(ConnectActivity.isFromSsid(this.activity)) {
                    ConnectActivity.callShowRescanDialog(this.activity);
                } else {
                    ConnectActivity.callShowOneButtonDialog(this.activity, "\u8FDE\u63A5\u5931\u8D25.");
                }
            }
        }
    }

    @Override
    public void onWaitChanged(boolean flag) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj4CjkNvvLuIS/8Yhd2IF7iIiRQ/Ya/cH6oBBlFFOJsWQ");
        // True reports the time elapsed since BussinessEngine.connectTime, with the scan count.
        if(flag) {
            BeaconReport.report("NewPhone_CreateAp", true, System.currentTimeMillis() - BussinessEngine.connectTime, new String[] {
                String.valueOf(ConnectActivity.getScanCount(this.activity))
            });
        } else
            if(ConnectActivity.getRetryCount(this.activity) < 3) {
                // False starts a connect again while the retry count is 0, 1 or 2. At 3 or more,
                // the create-hotspot-fail dialog is shown.
                TemporaryThreadManager.getInstance().execute(new ConnectStartTask(this));
            } else {
                ConnectActivity.callShowCreateHotspotFailDialog(this.activity);
            }
    }

    @Override
    public void onMessage(String s) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj3M4q0ncpSOuwoKCoUcD9phpIq8wqKFgrbNGXEDufnAb");
        // Acts only in state 2 or 3, and stops the transfer before showing the cancelable
        // one-button dialog.
        if(ConnectActivity.getState(this.activity) == 2 || ConnectActivity.getState(this.activity) == 3) {
            BussinessEngine.getInstance().stopTransfer();
            AppConst.OneBtnDialogInfo oneBtnDialogInfo = new OneBtnCancelDialog(this);
            oneBtnDialogInfo.title = "\u65E7\u673A\u5DF2\u65AD\u5F00\u8FDE\u63A5";
            oneBtnDialogInfo.buttonText = this.activity.getString(R.string.enter);
            oneBtnDialogInfo.cancelable = true;
            DialogUtils.showOneButtonDialog(this.activity, oneBtnDialogInfo);
        }
    }

    @Override
    public void onTransferError(String s, String s1) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj3C/MUpx1ehfyRaKNiF6sHrNrW08Gf+fbWho6+tuhX1dWi93qD2K8ROXaKWMCSssBta3acHAAHg2");
        // The second argument is always stored as the pending SSID. It is passed to setWifiDevice
        // only when an SSID is already set; otherwise the state becomes 8.
        ConnectActivity.setPendingSsid(this.activity, s1);
        if(ConnectActivity.getSsid(this.activity) != null)
            BussinessEngine.getInstance().setWifiDevice(s1);
        else
            ConnectActivity.setState(this.activity, 8);
    }

    @Override
    public void onFinished() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj8063KtKY5drsxxQk3rw4GvECyTMVhcP/g==");
        // Shows a cancelable one-button dialog titled with the exit tip string, whose button
        // behaviour comes from OneBtnConfirmDialog.
        AppConst.OneBtnDialogInfo oneBtnDialogInfo = new OneBtnConfirmDialog(this);
        oneBtnDialogInfo.title = this.activity.getString(R.string.exittip_content1);
        oneBtnDialogInfo.buttonText = this.activity.getString(R.string.enter);
        oneBtnDialogInfo.cancelable = true;
        DialogUtils.showOneButtonDialog(this.activity, oneBtnDialogInfo);
    }

}
