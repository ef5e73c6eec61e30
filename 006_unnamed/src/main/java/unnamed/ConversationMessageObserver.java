/*
 * Handles message-channel events for the Conversation, mostly by calling scheduleRefresh. The two
 * send-result handlers check _access$1900 and, when it is false, set a flag through _access$802
 * instead of refreshing. onFlagUpdated and onDisconnected call _access$7800 with 800 and set a
 * refresh state of 0 on success or 2 on failure. onFlagUpdated also reports a login cost while
 * BaseApplicationImpl.sLaunchTime is negative.
 */
package unnamed;

import PushNotifyPack.C2CMsgReadedNotify;
import PushNotifyPack.DisMsgReadedNotify;
import PushNotifyPack.GroupMsgReadedNotify;

import android.os.SystemClock;
import android.util.Log;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.managers.TroopAssistantManager;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.subaccount.logic.SubAccountBackProtocData;
import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.util.QLog;

public class ConversationMessageObserver extends MessageObserver {

    final Conversation conversation;


    public ConversationMessageObserver(Conversation conversation) {

        super();

        this.conversation = conversation;
    }


    public void onSubAccountResult(boolean success, String uin, SubAccountBackProtocData SubAccountBackProtocData)
    {
        if (success) {
            // A failed result does nothing here; onSubAccountFailed covers the failure path.
            this.conversation.scheduleRefresh();
        }
    }


    public void onSubAccountFailed(boolean success, String uin, SubAccountBackProtocData SubAccountBackProtocData)
    {
        // Refreshes even when the flag is false; neither the flag nor the payload is read.
        this.conversation.scheduleRefresh();
    }


    protected void onSessionStop() {
        // The assistant's troops are rebuilt before the refresh is scheduled.
        TroopAssistantManager.getInstance().refreshTroops(Conversation._access$7600(this.conversation));
        if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_onupdaterecentlist");
        this.conversation.scheduleRefresh();
    }

    protected void onItemUpdated(String uin, boolean isSuccess, String item, int code) {
        // Only a failed update triggers a refresh; on success nothing is redrawn.
        if (!isSuccess) {
            if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_onUpdateSetSingleTroopFilter");
            this.conversation.scheduleRefresh();
        }
    }

    /**
     * data must be an Object[]. A null or any other type throws before the loop starts.
     */
    protected void onObjectChanged(boolean isSuccess, Object data) {

        Object[] notifies = (Object[]) data;

        for (int i = 0; i < notifies.length; i++)
            if ((notifies[i] instanceof C2CMsgReadedNotify)) {
            } else if ((notifies[i] instanceof GroupMsgReadedNotify)) {
            } else if ((notifies[i] instanceof DisMsgReadedNotify)) {
            }
    }

    protected void onPairResult(boolean isSuccess, String first, String second) {
        // When _access$1900 is true the list refreshes now. Otherwise _access$802 sets a flag to
        // true and nothing is refreshed. onMessageSent and ConversationTimeReceiver use the same
        // pair of calls.
        if (Conversation._access$1900(this.conversation)) {
            if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_onSendResult");
            this.conversation.scheduleRefresh();
        } else {
            Conversation._access$802(this.conversation,true);
        }
    }

    protected void onMessageSent(String uin, int type, int subType, SendMessageHandler handler, long timeout, long extra) {
        // Same check and flag as onPairResult; none of the send arguments is read.
        if (Conversation._access$1900(this.conversation)) {
            if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_onupdatesendmsgerror");
            this.conversation.scheduleRefresh();
        } else {
            Conversation._access$802(this.conversation,true);
        }
    }

    protected void onFlagUpdated(boolean success) {

        if(QLog.isColorLevel())QLog.d("Conversation",2,"onGetOfflineMsgFinished");
            // Runs for both success and failure; success only selects the refresh state further
            // down.
            Conversation._access$200(this.conversation, true);
            // sLaunchTime is negative here, so adding uptimeMillis subtracts its magnitude: -1000
            // with an uptime of 3500 gives a cost of 2500. Setting it to 0 afterwards makes later
            // calls skip this block.
            if (BaseApplicationImpl.sLaunchTime < 0L) {
                long cost = SystemClock.uptimeMillis() + BaseApplicationImpl.sLaunchTime;
                Log.i("AutoMonitor", "ActionLoginB, cost=" + cost);
                StatisticCollector.getInstance(
                        Conversation._access$7700(this.conversation).getApplication()).collectPerformance(null, "actLoginB", true, cost, 0L, null, null);
                BaseApplicationImpl.sLaunchTime = 0L;
            }
            // The 800 call and the state update run only when _access$1000 is true. onDisconnected
            // makes the same two calls without that check.
            if (Conversation._access$1000(this.conversation)) {
                Conversation._access$7800(this.conversation, 800L);
                Conversation._access$7900(this.conversation).setRefreshState(success ? 0 : 2);
            }

    }

    protected void onPushSwitched(boolean b) {

    }

    protected void onDisconnected(boolean isSuccess)
    {
        Conversation._access$7800(this.conversation, 800L);
        Conversation._access$7900(this.conversation).setRefreshState(isSuccess ? 0 : 2);
    }

    @Override
    public void onProgress(int current, int total) {
        // Only the step with current 0 calls _access$5100; the superclass sees every step.
        if (current == 0) {
            Conversation._access$5100(this.conversation);
        }
        super.onProgress(current, total);
    }

    protected void onExtendedResult(long msgId, int type, String uin, String s1, int i1)
    {
        if(QLog.isColorLevel()) QLog.d(SecretFileContents.TAG,2,"msgId:"+msgId+" secretfile (Conversation.onUpdateSecretfileStatus)msgId");
        // A null or empty uin skips the refresh. msgId is only logged, and s1 and i1 are not read.
        if ((uin != null) && (uin.length() != 0)) {
            this.conversation.scheduleRefresh();
        }
    }

}
