/*
 * Click handler that closes the upgrade banner: it stores push_banner_display as false in the
 * given preferences, then removes the Conversation's upgradeInfoView from the recent list's
 * headers.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.tencent.mobileqq.activity.Conversation;

public class BannerCloseListener
  implements View.OnClickListener
{
  final Conversation conversation;
  final SharedPreferences preferences;

  public BannerCloseListener(Conversation paramConversation, SharedPreferences paramSharedPreferences)
  {
    this.conversation = paramConversation;
    this.preferences = paramSharedPreferences;
  }

  @Override
  public void onClick(View paramView)
  {
    // commit() writes synchronously, so the flag is saved before the header is removed.
    this.preferences.edit().putBoolean("push_banner_display", false).commit();
    this.conversation.recentListView.removeHeaderView(this.conversation.upgradeInfoView);
  }
}
