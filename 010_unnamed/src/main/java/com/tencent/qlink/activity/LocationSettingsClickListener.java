/*
 * Opens the system location settings from either a view click or a dialog button; the dialog form
 * passes a null view, which the view form never reads.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;

public class LocationSettingsClickListener
  implements View.OnClickListener, DialogInterface.OnClickListener
{
  final QlinkSendDefaultActivity activity;

  public LocationSettingsClickListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
    // The request code 1002 is handed back with the result when the settings screen closes.
    this.activity.startActivityForResult(localIntent, 1002);
  }

  /** The same, as a dialog's button. */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    onClick((View) null);
  }
}
