/*
 * Asks the app-wide manager looked up by that id to preload, but only when the application's
 * runtime is a QQAppInterface; any other runtime makes run do nothing.
 */
package com.tencent.biz.pubaccount.readinjoy.viola.modules.bridge

import com.tencent.common.app.BaseApplicationImpl
import com.tencent.mobileqq.app.QQAppInterface
import unnamed.DynamicNowManager

object NowLivePreloadRunnable : Runnable {
  public override fun run() {
    val application: BaseApplicationImpl = BaseApplicationImpl.getApplication();
    val runtime = application.getRuntime();
    if (runtime is QQAppInterface) {
      // 306 is the manager id of the dynamic Now manager
      ((runtime
          .getManager(306)) as DynamicNowManager)
          .preload();
    }
  }
}
