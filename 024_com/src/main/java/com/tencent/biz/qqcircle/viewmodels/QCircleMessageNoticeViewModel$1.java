/*
 * Runnable bound to a QCircleMessageNoticeViewModel that, when run, fetches manager 36 from the
 * application runtime as a RedDotManager and registers a RedDotCallback built around itself.
 */
package com.tencent.biz.qqcircle.viewmodels;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.QLog;

import com.tencent.biz.qqcircle.viewmodels.QCircleMessageNoticeViewModel;
import unnamed.RedDotCallback;
import unnamed.RedDotManager;

public class QCircleMessageNoticeViewModel$1
  implements Runnable
{
  public final QCircleMessageNoticeViewModel this$0;

  public QCircleMessageNoticeViewModel$1(QCircleMessageNoticeViewModel paramQCircleMessageNoticeViewModel)
  {
    this$0 = paramQCircleMessageNoticeViewModel;
  }

  @Override
  public void run()
  {
    RedDotManager manager = (RedDotManager)BaseApplicationImpl.getApplication().getRuntime().getManager(36);
    // Only addCallback is guarded: a failure in the manager lookup or cast propagates, while one
    // here is just logged under the view model's tag.
    try
    {
      manager.addCallback(new RedDotCallback(this));
    }
    catch (Exception localException)
    {
      QLog.e(QCircleMessageNoticeViewModel.getLogTag(), 1, "updateQQCircleRedFlag  updateRedDot" + localException.toString());
    }
  }
}
