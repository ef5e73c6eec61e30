/*
 * Runnable that UiModeChangeTask posts 60 seconds into mode 2, firing only if no mode change
 * removed it first. It shows a toast, returns the activity to mode 1 and calls the controller's
 * setUiMode(2, 0).
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.widget.QQToast;

class UnmatchedTimeoutTask implements Runnable {
  final UiModeChangeTask task;

  UnmatchedTimeoutTask(UiModeChangeTask task) {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance()
        .log(this,
        "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEZbSFapJ7w4BOMo72L0F82CdtG3II96upgAkpBjkYm+y7CGq1gjpVH");
    QQToast.makeText(this.task.activity, "未找到聊天对象，一会儿再来吧", 0).show();
    this.task.activity.changeUiMode(1);
    this.task.activity.videoController.setUiMode(2, 0);
  }
}
