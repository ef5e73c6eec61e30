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
    // Status "login" sets the flag, stores the loginInfo extra and calls handleLoginStatus with a
    // null message. Any other or missing status runs _access$5100 instead.
    if ("login".equals(paramIntent.getStringExtra("status"))) {
      Conversation._access$9002(this.conversation, true);
      Conversation._access$5002(this.conversation, paramIntent.getStringExtra("loginInfo"));

      this.conversation.handleLoginStatus((Message) null);
    } else {
      Conversation._access$5100(this.conversation);
    }
  }
}
