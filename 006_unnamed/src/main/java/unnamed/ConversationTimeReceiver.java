/*
 * Listens for system time, time-zone and date-change broadcasts and updates the dates shown in the
 * Conversation's list adapter, the sub-account assistant and the troop assistant screen. The list
 * adapter takes the system date_format setting when one exists. Afterwards either message 1014 is
 * sent to uiHandler or the _access$802 flag is set, using the same _access$1900 check as the
 * message observer. Other broadcast actions are ignored.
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
            // Read before the adapter check because the same value also goes to the sub-account
            // assistant below, even when there is no adapter. getActivity must return non-null
            // here.
            String str2 = Settings.System.getString(conversation.getActivity().getContentResolver(), "date_format");
            if (Conversation._access$1800(this.conversation) != null) {
                // refreshTime runs once before setDateFormat and, when a format was found, once
                // more after it so the new format is applied.
                Conversation._access$1800(this.conversation).refreshTime();
                if (str2 != null) {
                    Conversation._access$1800(this.conversation).setDateFormat(str2);
                    Conversation._access$1800(this.conversation).refreshTime();
                }
                if (Conversation._access$1900(this.conversation)) {
                    conversation.uiHandler.sendEmptyMessage(1014);
                } else {
                    Conversation._access$802(this.conversation, true);
                }
            }

            // str2 may be null here when the setting is absent; it is passed on as is.
            SubAccountAssistantImpl.getSubAccountAssistantImpl().setDateFormat(str2);
            if (Conversation._access$2000(this.conversation) != null) {
                // Message 2 is sent only when getHandler returns a handler for
                // TroopAssistantActivity.
                Handler localHandler = Conversation._access$2100(this.conversation).getHandler(TroopAssistantActivity.class);
                if (localHandler != null) {
                    localHandler.sendEmptyMessage(2);
                }
            }
        }
    }
}
