/*
 * Click listener that closes the activity's overlay through hideOverlay on any click of the view
 * it is attached to.
 */
package com.tencent.mobileqq.activity;

import android.view.View;

class ChatActivity$52
  implements View.OnClickListener
{
  final ChatActivity activity;
  
  ChatActivity$52(ChatActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.hideOverlay();
  }
}
