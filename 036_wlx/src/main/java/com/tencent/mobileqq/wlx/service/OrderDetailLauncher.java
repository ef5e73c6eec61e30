/*
 * Runnable that opens an order detail screen inside a plugin. It looks up a proxy activity class
 * by name and fills an Intent with the plugin name, APK location, plugin path, launch activity and
 * the order JSON as a string. It then starts that Intent from the owning service's context.
 */
package com.tencent.mobileqq.wlx.service;

import android.content.Intent;

import org.json.JSONObject;

class OrderDetailLauncher
  implements Runnable
{
  final JSONObject orderDetail;
  final OrderQueryCallback owner;

  OrderDetailLauncher(OrderQueryCallback paramOrderQueryCallback, JSONObject paramJSONObject)
  {
    this.owner = paramOrderQueryCallback;
    this.orderDetail = paramJSONObject;
  }

  @Override
  public void run()
  {
    try
    {
      // Loading the class by name means a missing class fails only at runtime; the catch below
      // swallows that and any start failure, printing the stack trace instead.
      Class localClass = Class.forName("cooperation.jtcode.JtcodeSingleTaskProxyActivity");
      Intent localIntent = new Intent(this.owner.service.mOutService, localClass);
      localIntent.putExtra("pluginsdk_pluginName", "wlx_jtcode");
      localIntent.putExtra("pluginsdk_pluginLocation", "wlx_jtcode.apk");
      localIntent.putExtra("pluginsdk_pluginpath", this.owner.service.mApkFilePath);
      localIntent.putExtra("pluginsdk_launchActivity", "com.tencent.mobileqq.wlx.activity.OrderDetailActivity");
      localIntent.putExtra("useSkinEngine", true);
      localIntent.putExtra("userQqResources", -1);
      localIntent.setFlags(268435456);
      localIntent.putExtra("wlx_order_detail_info", this.orderDetail.toString());
      this.owner.service.mOutService.startActivity(localIntent);
      return;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
  }
}
