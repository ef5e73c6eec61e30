/*
 * Runnable that logs, then initializes the auth manager and after it the bean count manager with
 * the controller's activity app. Running it makes only these two calls, with no result or error
 * handling of its own.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.data.AuthManager;
import com.tencent.mobileqq.nearbyvideochat.data.BeanNumManager;

class InitManagersTask
  implements Runnable
{
  final VideoChatController controller;

  InitManagersTask(VideoChatController paramVideoChatController)
  {
    this.controller = paramVideoChatController;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gGZM6AwKqgcM3Kkitw3y+zYkp/7/cN3IRRH2O1oLEARjkx2nEZZYNxoySzhpmlFZi0rqh/+ML9w4JBkuzTYTu4Mv9X8r/IzeinMUbHKrspFDQ==");
    AuthManager.init(this.controller.activity.app);
    BeanNumManager.init(this.controller.activity.app);
  }
}
