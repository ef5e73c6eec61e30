package com.tencent.qlink.activity;

import android.content.DialogInterface;

public class DiscoverDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final QlinkDiscoverActivity activity;
  
  public DiscoverDialogDismissListener(QlinkDiscoverActivity activity) {
    this.activity = activity;
  }
  
  /**
   * Dismissing also stops discovery, so a button press followed by dismissal calls stopDiscovery
   * twice.
   */
  public void onDismiss(DialogInterface dialog) {
    QlinkDiscoverActivity.stopDiscovery(this.activity);
  }
}
