/*
 * Callback contract that receives the clicked View; OldSimpleContentEntranceLayout returns one.
 */
package com.tencent.mobileqq.search;

import android.view.View;

public abstract interface DirectSearchManager$OnClickCallback
{
  public abstract void onClick(View paramView);
}
