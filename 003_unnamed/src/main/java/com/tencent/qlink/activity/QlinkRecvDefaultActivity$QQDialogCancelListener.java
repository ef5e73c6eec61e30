package com.tencent.qlink.activity;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;

/**
 * Routes both dialog cancel (back or outside tap) and button clicks to onDialogCancel, so the two
 * paths behave the same.
 */
public abstract class QlinkRecvDefaultActivity$QQDialogCancelListener
  implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener
{
  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {

	  PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgY5VvU2aY+gtOA0PI02/cC7oKF3Ixhm784j2Je+beYbj0+Hh0QBdN4FE9Che6g4NHUfcQ87TPNbdS7CGq1gjpVH");

    onDialogCancel();

  }

  public abstract void onDialogCancel();

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {

	PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgY5VvU2aY+gtOA0PI02/cC7oKF3Ixhm784j2Je+beYbj+2OeR/5M7NzmBf+egkvlSPcdZm54Bb0qTek9CUA2W9D");
	  
    // Any button, whatever paramInt is, counts as cancel.
    onDialogCancel();

  }
  
  
}
