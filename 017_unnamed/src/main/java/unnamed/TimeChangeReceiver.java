/*
 * Broadcast receiver for time, time zone and date changes. It clears the recent list's date cache,
 * applies the system date format, and refreshes the list now or later depending on whether the
 * conversation is resumed. It also sends message 2 to the troop assistant screen's handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.TroopAssistantActivity;

public class TimeChangeReceiver extends BroadcastReceiver {
  final Conversation conversation;
  public TimeChangeReceiver(Conversation conversation){
    this.conversation = conversation;
  }
  public void onReceive(Context context, Intent intent) {
    String s = intent.getAction();
    // Any other action is ignored.
    if ("android.intent.action.TIME_SET".equals(s) || "android.intent.action.TIMEZONE_CHANGED".equals(s) || "android.intent.action.DATE_CHANGED".equals(s)) {
      if (conversation.recentListAdapter != null) {
        // The cache is cleared both before and after setDateFormat, so no entry formatted with the
        // old format remains.
        conversation.recentListAdapter.resetDateCache();
        String dateFormat = Settings.System.getString(conversation.getActivity().getContentResolver(), "date_format");
        if (dateFormat != null) {
          conversation.recentListAdapter.setDateFormat(dateFormat);
          conversation.recentListAdapter.resetDateCache();
        }
        // In the background only pendingRefresh is set instead of sending message 1014.
        if (conversation.isResumed)
          conversation.mainHandler.sendEmptyMessage(1014);
        else
          conversation.pendingRefresh = true;
      }
      // This step runs even when the recent list adapter is null.
      if (conversation.app != null) {
        Handler handler = conversation.app.getHandler(TroopAssistantActivity.class);
        if (handler != null)
          handler.sendEmptyMessage(2);
      }
    }
  }

}
