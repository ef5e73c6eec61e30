/*
 * Runnable that sets the controller's animation-ready flag back to true, so the next show or hide
 * runnable can start its animation.
 */
package com.tencent.biz.pubaccount.readinjoy;

import unnamed.ReadInJoyNaviController;

public class ReadInJoyNaviController$4
  implements Runnable
{
  final ReadInJoyNaviController this$0;

  public ReadInJoyNaviController$4(ReadInJoyNaviController paramReadInJoyNaviController)
  {
    this.this$0 = paramReadInJoyNaviController;
  }

  @Override
  public void run()
  {
    ReadInJoyNaviController.setAnimationReady(this.this$0, true);
  }
}
