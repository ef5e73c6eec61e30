/*
 * Sends any click on its view to the stored activity's onBackPressed, so the view acts as a back
 * button.
 */
package com.tencent.mobileqq.wlx.activity;

import android.view.View;

class BaseBackClickListener
  implements View.OnClickListener
{
  final BaseActivity activity;

  BaseBackClickListener(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
