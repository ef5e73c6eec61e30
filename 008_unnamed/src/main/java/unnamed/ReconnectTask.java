/*
 * Runnable that UiModeChangeTask posts 20 seconds into mode 3. If it fires, it discards pending
 * entries, resets matching, shows a reconnect toast and asks the controller for mode 3 again.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.widget.QQToast;

class ReconnectTask
  implements Runnable
{
  final UiModeChangeTask task;

  ReconnectTask(UiModeChangeTask task) {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance()
        .log(this,
        "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEZbSFapJ7w4BOMo72L0F82CdtG3II96upVcYieYbWSWy7CGq1gjpVH");
    // resetMatch is called only when pendingList held entries.
    if (!this.task.activity.videoController.pendingList.isEmpty())
    {
      this.task.activity.videoController.pendingList.clear();
      this.task.activity.videoController.resetMatch();
    }
    QQToast.makeText(this.task.activity, "未能连接成功，正在重新匹配", 0).show();
    this.task.activity.videoController.setUiMode(3, 2);
  }
}
