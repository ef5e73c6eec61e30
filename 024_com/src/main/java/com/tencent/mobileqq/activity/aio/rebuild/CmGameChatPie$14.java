/*
 * Runnable that updates the chat pie's first game button when its visibility changes.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.CmGameChatPie;

public class CmGameChatPie$14
  implements Runnable
{
  final CmGameChatPie this$0;
  final boolean val$visible;
  
  public CmGameChatPie$14(CmGameChatPie paramCmGameChatPie, boolean paramBoolean)
  {
    this.this$0 = paramCmGameChatPie;
    this.val$visible = paramBoolean;
  }
  
  @Override
  public void run()
  {
    if (this.val$visible) {
      // When the button is shown and is in state 3, its animation plays. In any other state it
      // just gets a static image.
      if (CmGameChatPie.getButton(this.this$0).getState() == 3) {
        CmGameChatPie.getButton(this.this$0).playAnimation();
      } else {
        CmGameChatPie.getButton(this.this$0).setImageResource(2130839036);
      }
    } else {
      // When the button is hidden, the animation is stopped first and then a static image is set.
      CmGameChatPie.getButton(this.this$0).stopAnimation();
      CmGameChatPie.getButton(this.this$0).setImageResource(2130839034);
    }
  }
}
