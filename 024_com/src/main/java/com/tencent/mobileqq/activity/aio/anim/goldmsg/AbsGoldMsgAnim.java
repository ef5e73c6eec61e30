/*
 * Base for gold-message animations: it keeps the type, the animator, the container and the
 * container's context, and two state flags. start sets isRunning and clears stopped. stop sets
 * stopped and then calls resetState, which clears isRunning, so an overriding resetState also runs
 * on every stop.
 */
package com.tencent.mobileqq.activity.aio.anim.goldmsg;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;

public abstract class AbsGoldMsgAnim implements IFGoldMsgAnim
{
  public static final String TAG = AbsGoldMsgAnim.class.getSimpleName();
  protected AIOAnimationConatiner container;
  Context context;
  public GoldMsgAnimator goldMsgAnimator;
  boolean isRunning = false;
  boolean stopped = false;
  protected int type;
  
  public AbsGoldMsgAnim(int paramInt, GoldMsgAnimator paramGoldMsgAnimator, AIOAnimationConatiner paramAIOAnimationConatiner)
  {
    this.type = paramInt;
    this.goldMsgAnimator = paramGoldMsgAnimator;
    this.container = paramAIOAnimationConatiner;
    // The context is read from the container here, so the container must not be null when
    // constructing.
    this.context = paramAIOAnimationConatiner.getContext();
  }
  
  public void resetState()
  {
    this.isRunning = false;
  }
  
  @Override
  public void start(Bundle paramBundle)
  {
    this.isRunning = true;
    this.stopped = false;
  }
  
  @Override
  public void stop()
  {
    this.stopped = true;
    resetState();
  }
}
