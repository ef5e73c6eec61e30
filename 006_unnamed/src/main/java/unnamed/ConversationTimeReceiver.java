/*
 * Broadcast receiver that reacts to time, timezone and date changes by re-reading the system
 * date_format setting. It passes that setting to the recent list adapter, the sub-account
 * assistant and the handler registered for the troop assistant screen. Any other action is
 * ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.TroopAssistantActivity;
import com.tencent.mobileqq.subaccount.SubAccountAssistantImpl;

public class ConversationTimeReceiver extends BroadcastReceiver {


    final Conversation conversation;

    public ConversationTimeReceiver(Conversation conversation) {

        this.conversation = conversation;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        String str1 = paramIntent.getAction();
        if (("android.intent.action.TIME_SET".equals(str1)) || ("android.intent.action.TIMEZONE_CHANGED".equals(str1)) || ("android.intent.action.DATE_CHANGED".equals(str1))) {
            // The content resolver comes from getActivity(), so the Conversation needs an attached
            // activity here. Settings.System.getString returns null when no format is stored.
            String str2 = Settings.System.getString(conversation.getActivity().getContentResolver(), "date_format");
            if (this.conversation.recentListAdapter != null) {
                // The first reset drops dates cached under the old clock or zone even when no
                // format change follows.
                this.conversation.recentListAdapter.resetDateCache();
                // A null date_format keeps the adapter's current format after the first
                // resetDateCache.
                if (str2 != null) {
                    this.conversation.recentListAdapter.setDateFormat(str2);
                    this.conversation.recentListAdapter.resetDateCache();
                }
                // Sends message 1014 now while the tab is resumed. Otherwise only pendingRefresh is set.
                if (this.conversation.isResumed) {
                    conversation.mainHandler.sendEmptyMessage(1014);
                } else {
                    this.conversation.pendingRefresh = true;
                }
            }

            // Runs even when recentListAdapter is null, and passes the raw value, null included.
            SubAccountAssistantImpl.getSubAccountAssistantImpl().setDateFormat(str2);
            if (this.conversation.app != null) {
                // Message 2 goes only to a handler registered for TroopAssistantActivity; with
                // none registered, nothing is sent.
                Handler localHandler = this.conversation.app.getHandler(TroopAssistantActivity.class);
                if (localHandler != null) {
                    localHandler.sendEmptyMessage(2);
                }
            }
        }
    }
}
