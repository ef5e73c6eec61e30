/*
 * Proxy observer whose onUpdate calls notifyWaiter(false), so the activity's waiting logic reacts
 * to each proxy update.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.app.proxy.ProxyObserver;

class ChatActivity$56
  extends ProxyObserver
{
  final ChatActivity activity;
  
  ChatActivity$56(ChatActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public void onUpdate()
  {
    this.activity.notifyWaiter(false);
  }
}
