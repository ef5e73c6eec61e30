/*
 * Ties the shared ArticleInfoManager to this manager's lifetime. Construction runs the bootstrap
 * init and then attaches the app interface. onDestroy detaches it again.
 */
package unnamed;

import com.tencent.common.app.AppInterface;
import com.tencent.qphone.base.util.QLog;

import mqq.manager.Manager;

public class ReadInJoyLogicManager
  implements Manager
{
  private AppInterface appInterface;

  
  public ReadInJoyLogicManager(AppInterface appInterface)
  {
    QLog.i("ReadInJoyLogicManager", 1, "[ReadInJoyLogicManager] constructed.");
    this.appInterface = appInterface;
    // Because start runs from the constructor, the attach happens as soon as the manager exists,
    // and no separate start call is needed.
    start();
  }
  
  @Override
  public void onDestroy()
  {
	  stop();
  }

  public void start()
  {
    ReadInJoyBootstrap.init();
    ArticleInfoManager.getInstance().attach(appInterface);
  }
  
  public void stop()
  {
	ArticleInfoManager.getInstance().detach(false);
  }
  
  public ArticleInfoManager getReadInJoyLogic()
  {
    return ArticleInfoManager.getInstance();
  }
}
