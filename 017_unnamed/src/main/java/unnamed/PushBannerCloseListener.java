/*
 * Close listener for the push banner. It stores push_banner_display as false in the given
 * preferences and removes the banner header from the list view.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.tencent.mobileqq.activity.Conversation;

public class PushBannerCloseListener implements View.OnClickListener {
  final Conversation conversation;
  final SharedPreferences sharedPreferences;

  public PushBannerCloseListener(Conversation conversation, SharedPreferences sharedpreferences) {
    this.conversation = conversation;
    this.sharedPreferences = sharedpreferences;
  }

  public void onClick(View view) {
    // commit writes synchronously, so the flag is saved before the header is removed.
    sharedPreferences.edit().putBoolean("push_banner_display", false).commit();
    conversation.listView.removeHeader(conversation.pushBannerArg);
  }
}
