/*
 * Runnable that passes the extras of a stored intent to the activity's handleShareBundle;
 * getExtras returns null when the intent carries none.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;

class ChatActivity$5
  implements Runnable
{
  final ChatActivity activity;
  final Intent intent;
  
  ChatActivity$5(ChatActivity activity, Intent intent)
  {
    this.activity = activity;
    this.intent = intent;
  }
  
  @Override
  public void run()
  {
    this.activity.handleShareBundle(this.intent.getExtras());
  }
}
