/*
 * One way to present a DialogConfig for an activity; ToastHelper and DialogTipsPresenter implement
 * it.
 */
package com.tencent.mobileqq.wlx.ui2;

import android.app.Activity;

public abstract interface TipsPresenter
{
  public abstract void show(Activity activity, DialogConfig config);
}
