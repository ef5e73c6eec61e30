/*
 * Runtime object for a tool process that hosts the plugin. It reports the app id, the application,
 * the current account and the plugin module id, and answers the process's exit callbacks. A single
 * static flag, shared by every instance and changed only through setTmgInUse, is what
 * onReceiveLegalExitProcAction returns. onReceiveAccountAction returns false unconditionally, and
 * onBeforeExitProc only logs.
 */
package cooperation.qqqavsdk;

import android.content.Intent;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import mqq.app.IToolProcEventListener;

public class QQQAvsdkPluginInterface
  extends AppInterface
  implements IToolProcEventListener
{
  public static String toolProcessName = "com.tencent.mobileqq:tool";
  /**
   * The flag starts as true, so legal-exit requests get true until setTmgInUse(false) is called.
   */
  private static boolean tmgInUse = true;
  protected BaseApplicationImpl app;
  
  public QQQAvsdkPluginInterface(BaseApplicationImpl application, String processName)
  {
    super(application, processName);
    this.app = application;
    if (QLog.isDevelopLevel()) {
      QLog.d("QQQAvsdkPluginInterface", 4, "QQQAvsdkPluginInterface, procname=" + processName);
    }
  }
  
  public static void setTmgInUse(boolean inUse)
  {
    tmgInUse = inUse;
  }
  
  @Override
  public int getAppid()
  {
    if (QLog.isDevelopLevel()) {
      QLog.d("QQQAvsdkPluginInterface", 4, "QQQAvsdkPluginInterface, getAppid=" + AppSetting.APP_ID);
    }
    return AppSetting.APP_ID;
  }
  
  @Override
  public BaseApplication getApp()
  {
    return this.app;
  }
  
  @Override
  public String getCurrentAccountUin()
  {
    return getAccount();
  }
  
  @Override
  public EntityManagerFactory getEntityManagerFactory(String uin)
  {
    // The uin argument is ignored, so the factory is always looked up for the runtime's current
    // account, whatever uin a caller passes.
    return super.getEntityManagerFactory(getAccount());
  }
  
  public String getModuleId()
  {
    if (QLog.isDevelopLevel()) {
      QLog.d("QQQAvsdkPluginInterface", 4, "QQQAvsdkPluginInterface, getModuleId=" + QQQavsdkPluginProxyServiceDef.pluginName);
    }
    return QQQavsdkPluginProxyServiceDef.pluginName;
  }
  
  @Override
  public void onBeforeExitProc()
  {
    if (QLog.isDevelopLevel()) {
      QLog.d("QQQAvsdkPluginInterface", 4, "onBeforeExitProc, mTMGIsInUse=" + tmgInUse);
    }
  }
  
  @Override
  public boolean onReceiveAccountAction(String action, Intent intent)
  {
    if (QLog.isDevelopLevel()) {
      QLog.d("QQQAvsdkPluginInterface", 4, "onReceiveAccountAction");
    }
    return false;
  }
  
  @Override
  public boolean onReceiveLegalExitProcAction(Intent intent)
  {
    if (QLog.isDevelopLevel()) {
      QLog.d("QQQAvsdkPluginInterface", 4, "onReceiveLegalExitProcAction, mTMGIsInUse=" + tmgInUse);
    }
    // The answer is whatever the static flag holds at the moment of the call.
    return tmgInUse;
  }
}
