/*
 * Turns a click on whatever view it is attached to into a back press on the stored activity.
 */
package com.tencent.mobileqq.wlx.activity;

import android.view.View;

class BaseBackClickHandler
  implements View.OnClickListener
{
  final BaseActivity activity;

  BaseBackClickHandler(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
