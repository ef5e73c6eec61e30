/*
 * Posted onto the newly created web view, it loads the parent task's URL through the view's
 * message queue.
 */
package com.tencent.biz.pubaccount.readinjoyAd.ad.view;

import unnamed.AdPopSheetDialog;

class ReadInJoyAdPopSheetDialog$3$1
  implements Runnable
{
  final ReadInJoyAdPopSheetDialog$3 parent;
  
  ReadInJoyAdPopSheetDialog$3$1(ReadInJoyAdPopSheetDialog$3 task)
  {
    this.parent = task;
  }
  
  @Override
  public void run()
  {
    AdPopSheetDialog.getWebView(this.parent.this$0).loadUrl(this.parent.url);
  }
}
