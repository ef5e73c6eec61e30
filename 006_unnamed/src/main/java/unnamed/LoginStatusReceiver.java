package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tencent.mobileqq.activity.Conversation;

public class LoginStatusReceiver extends BroadcastReceiver
{
  final Conversation conversation;

  public LoginStatusReceiver(Conversation conversation)
  {
    this.conversation = conversation;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // Status "login" sets pcOnline, stores the loginInfo extra in pendingString and redraws the
    // banners. Any other or missing status runs clearSearchState, which hides the PC bar again.
    if ("login".equals(paramIntent.getStringExtra("status"))) {
      this.conversation.pcOnline = true;
      this.conversation.pendingString = paramIntent.getStringExtra("loginInfo");

      this.conversation.updateBannerState((Message) null);
    } else {
      this.conversation.clearSearchState();
    }
  }
}
