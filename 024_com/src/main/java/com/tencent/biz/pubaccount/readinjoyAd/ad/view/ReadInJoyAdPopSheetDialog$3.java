/*
 * Builds the dialog's web view and stores it on the dialog. If the URL is non-empty and the view
 * exists, it records a load start time and posts the URL load onto the view.
 */
package com.tencent.biz.pubaccount.readinjoyAd.ad.view;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;

import unnamed.AdPopSheetDialog;

public class ReadInJoyAdPopSheetDialog$3
  implements Runnable
{
  final AdPopSheetDialog this$0;
  final String url;
  
  public ReadInJoyAdPopSheetDialog$3(AdPopSheetDialog dialog, String url)
  {
    this.this$0 = dialog;
    this.url = url;
  }
  
  @Override
  public void run()
  {
    // currentThreadTimeMillis counts this thread's running time rather than wall-clock time, so
    // the logged cost and the load start exclude time spent blocked.
    long startTime = SystemClock.currentThreadTimeMillis();
    AdPopSheetDialog.setWebView(this.this$0, AdPopSheetDialog.createWebView(this.this$0));
    if (QLog.isColorLevel()) {
      QLog.d(AdPopSheetDialog.getTag(), 2, "init webview costTime=" + (SystemClock.currentThreadTimeMillis() - startTime));
    }
    if ((TextUtils.isEmpty(this.url)) || (AdPopSheetDialog.getWebView(this.this$0) == null)) {
      return;
    }
    AdPopSheetDialog.setLoadStartTime(this.this$0, SystemClock.currentThreadTimeMillis());
    AdPopSheetDialog.getWebView(this.this$0).post(new ReadInJoyAdPopSheetDialog$3$1(this));
  }
}
