/*
 * When run, hides the dialog's loading view through AdPopSheetDialog's static accessor.
 */
package com.tencent.biz.pubaccount.readinjoyAd.ad.view;

import unnamed.AdPopSheetDialog;

public class ReadInJoyAdPopSheetDialog$2
  implements Runnable
{
  final AdPopSheetDialog this$0;
  
  public ReadInJoyAdPopSheetDialog$2(AdPopSheetDialog dialog)
  {
    this.this$0 = dialog;
  }
  
  @Override
  public void run()
  {
    AdPopSheetDialog.hideLoadingView(this.this$0);
  }
}
