/*
 * Runnable that updates the chat pie's second game button when its visibility changes. It uses its
 * own pair of image resources, not the first button's.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.CmGameChatPie;

public class CmGameChatPie$15
  implements Runnable
{
  final CmGameChatPie this$0;
  final boolean val$visible;
  
  public CmGameChatPie$15(CmGameChatPie paramCmGameChatPie, boolean paramBoolean)
  {
    this.this$0 = paramCmGameChatPie;
    this.val$visible = paramBoolean;
  }
  
  @Override
  public void run()
  {
    if (this.val$visible) {
      // When the button is shown and is in state 3, its animation plays. Otherwise it gets a
      // static image.
      if (CmGameChatPie.getSecondButton(this.this$0).getState() == 3) {
        CmGameChatPie.getSecondButton(this.this$0).playAnimation();
      } else {
        CmGameChatPie.getSecondButton(this.this$0).setImageResource(2130839037);
      }
    } else {
      // When the button is hidden, the animation stops before the hidden-state image is applied.
      CmGameChatPie.getSecondButton(this.this$0).stopAnimation();
      CmGameChatPie.getSecondButton(this.this$0).setImageResource(2130839035);
    }
  }
}
