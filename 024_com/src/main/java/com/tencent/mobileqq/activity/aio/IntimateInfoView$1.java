/*
 * Loads the Qzone plugin for the given activity, then preloads and initializes QzoneProxyHelper
 * with the activity and app, in that order. Any Throwable, errors included, is caught and logged
 * as a warning, so a failed load ends run quietly and skips the later calls.
 */
package com.tencent.mobileqq.activity.aio;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

import cooperation.qzone.QzonePluginProxyActivity;

import unnamed.IntimateInfoView;
import unnamed.QzoneProxyHelper;

public class IntimateInfoView$1
  implements Runnable
{
  final IntimateInfoView this$0;
  final FragmentActivity activity;
  final QQAppInterface app;
  
  public IntimateInfoView$1(IntimateInfoView paramIntimateInfoView, FragmentActivity paramFragmentActivity, QQAppInterface paramQQAppInterface)
  {
    this.this$0 = paramIntimateInfoView;
    this.activity = paramFragmentActivity;
    this.app = paramQQAppInterface;
  }
  
  public void run()
  {
    try
    {
      // The plugin is loaded before preload and init, so if loading throws, neither of them runs.
      QzonePluginProxyActivity.loadPlugin(this.activity);
      QzoneProxyHelper.preload((Context)this.activity, this.app);
      QzoneProxyHelper.init((Context)this.activity, this.app);
      return;
    }
    catch (Throwable localThrowable)
    {
      QLog.w("IntimateInfoView", 1, "IntimateInfoView: failed to load qzone plugin", localThrowable);
    }
  }
}
