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
   * Dismissing also searches again; after the rescan button the search already runs, so nothing
   * more starts.
   */
  public void onDismiss(DialogInterface dialog) {
    QlinkDiscoverActivity.rescan(this.activity);
  }
}
