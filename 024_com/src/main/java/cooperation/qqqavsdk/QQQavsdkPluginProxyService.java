/*
 * Proxy service for the plugin. preload launches the plugin's service for the current account
 * through the plugin manager, and does nothing when app is null.
 */
package cooperation.qqqavsdk;

import android.content.Intent;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pluginsdk.PluginProxyService;
import com.tencent.qphone.base.util.QLog;

import cooperation.plugin.IPluginManager;

public class QQQavsdkPluginProxyService
  extends PluginProxyService
{
  public static void preload(QQAppInterface app)
  {
    if (app != null)
    {
      Intent intent = new Intent(app.getApp(), QQQavsdkPluginProxyService.class);
      IPluginManager.PluginParams params = new IPluginManager.PluginParams(1);
      // The apk name matches the one QQQAvsdkPluginLoadRunnable installs. The service class comes
      // from QQQavsdkPluginProxyServiceDef, and the intent targets this proxy class.
      params.pluginApkName = "qqqavsdk_plugin.apk";
      params.pluginName = "QQTMGOpenSDK";
      params.uin = app.getCurrentAccountUin();
      params.serviceClassName = QQQavsdkPluginProxyServiceDef.serviceClassName;
      params.intent = intent;
      IPluginManager.launchPluginService(app.getApp(), params);
      // The log line is written only at color level, and only after the launch call has returned.
      if (QLog.isColorLevel()) {
        QLog.i("QQQavsdkPluginProxyService", 2, "QQQavsdkPluginProxyService.preloadQQQAvsdkService() IPluginManager.SUPPORT_NETWORKING = true");
      }
    }
  }
}
