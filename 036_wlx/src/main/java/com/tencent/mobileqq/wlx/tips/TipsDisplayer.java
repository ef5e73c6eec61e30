/*
 * Common contract for ways of presenting a CommonDialog in an activity.
 */
package com.tencent.mobileqq.wlx.tips;

import android.app.Activity;

public abstract interface TipsDisplayer
{
  public abstract void show(Activity activity, CommonDialog info);
}
