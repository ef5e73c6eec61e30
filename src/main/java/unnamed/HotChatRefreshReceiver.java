package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.activity.FakeHotChatBrowserActivity;

/** Asked to refresh the hot chat list ("com.tencent.mobileqq.refresh_hot_chat_list"): the screen loads its page again. */
public class HotChatRefreshReceiver extends BroadcastReceiver
{
  final FakeHotChatBrowserActivity activity;

  public HotChatRefreshReceiver(FakeHotChatBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (activity.webView != null)
      activity.webView.reload();
  }
}
