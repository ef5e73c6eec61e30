package cooperation.qzone;

import com.tencent.common.config.AppSetting;

/**
 * The app's link to the QZone plug-in: the part of the web screens' user agent that tells QZone's
 * pages which device and app build open them.
 */
public class QZoneHelper
{
  public static String getUserAgentInfo()
  {
    return "Device/" + AppSetting.deviceInfo.replace(' ', '_') + " AppId/" + AppSetting.APP_ID;
  }
}
