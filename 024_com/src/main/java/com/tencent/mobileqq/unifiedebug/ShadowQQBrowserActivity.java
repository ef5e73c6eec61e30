/*
 * Opens a browser activity that moves its task to the background when it is created, then posts
 * finishTask to run after a delay. Each finished page load replaces that pending post with a
 * shorter one.
 */
package com.tencent.mobileqq.unifiedebug;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.util.QLog;

import unnamed.FinishShadowTask;

public class ShadowQQBrowserActivity
  extends QQBrowserActivity
{
  private Runnable finishTask = new FinishShadowTask(this);
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Runs in the background; if the task cannot be moved back, the activity finishes at once.
    try
    {
      moveTaskToBack(true);
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ShadowQQBrowserActivity", 2, "moveTaskToBack error. finish directly.");
      }
      finish();
      return;
    }
    // finishTask runs 20000 ms (20 s) after creation unless a page finishes first.
    ThreadManager.getHandler().postDelayed(this.finishTask, 20000L);
  }
  
  @Override
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    if (QLog.isColorLevel()) {
      QLog.d("ShadowQQBrowserActivity", 2, "onPageFinished");
    }
    // Removing the earlier post first keeps a single pending finishTask, which then runs 5000 ms
    // after the latest finished page.
    ThreadManager.getHandler().removeCallbacks(this.finishTask);
    ThreadManager.getHandler().postDelayed(this.finishTask, 5000L);
  }
}
