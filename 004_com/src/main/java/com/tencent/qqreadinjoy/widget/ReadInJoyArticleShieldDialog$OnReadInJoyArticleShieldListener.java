/*
 * Single-method callback that receives the View passed when a shield click is reported.
 */
package com.tencent.qqreadinjoy.widget;

import android.view.View;

public abstract interface ReadInJoyArticleShieldDialog$OnReadInJoyArticleShieldListener
{
  public abstract void onShieldClick(View paramView);
}
