/*
 * Forwards every click on the view it is attached to into the doodle activity's refresh call.
 */
package com.tencent.mobileqq.activity;

import android.view.View;


public class RefreshClickListener
  implements View.OnClickListener
{
  final DoodleActivity activity;

  public RefreshClickListener(DoodleActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    this.activity.refresh();
  }
}
