/*
 * Contract for a gold-message animation that starts from a Bundle and can be stopped.
 */
package com.tencent.mobileqq.activity.aio.anim.goldmsg;

import android.os.Bundle;

public abstract interface IFGoldMsgAnim
{
  public abstract void start(Bundle paramBundle);
  
  public abstract void stop();
}
