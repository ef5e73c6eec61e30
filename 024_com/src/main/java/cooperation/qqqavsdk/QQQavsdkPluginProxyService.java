/*
 * Launches this proxy service for the plugin package through IPluginManager. It passes the apk
 * name, the plugin name, the current account and the service class from
 * QQQavsdkPluginProxyServiceDef.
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
  public static void preload(QQAppInterface paramQQAppInterface)
  {
    // A null app interface makes preload do nothing.
    if (paramQQAppInterface != null)
    {
      Intent localIntent = new Intent(paramQQAppInterface.getApp(), QQQavsdkPluginProxyService.class);
      IPluginManager.PluginParams localPluginParams = new IPluginManager.PluginParams(1);
      localPluginParams.pluginApkName = "qqqavsdk_plugin.apk";
      localPluginParams.pluginName = "QQTMGOpenSDK";
      // The uin ties the launch to whichever account is current at call time.
      localPluginParams.uin = paramQQAppInterface.getCurrentAccountUin();
      localPluginParams.serviceClassName = QQQavsdkPluginProxyServiceDef.serviceClassName;
      localPluginParams.intent = localIntent;
      IPluginManager.launchPluginService(paramQQAppInterface.getApp(), localPluginParams);
      if (QLog.isColorLevel()) {
        QLog.i("QQQavsdkPluginProxyService", 2, "QQQavsdkPluginProxyService.preloadQQQAvsdkService() IPluginManager.SUPPORT_NETWORKING = true");
      }
    }
  }
}
