package cooperation.qzone;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.pluginsdk.PluginProxyActivity;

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

  /** The intent that opens the plug-in's publish screen (through QzonePluginProxyActivity). */
  public static Intent getQzonePublishIntent(Context context)
  {
    return new Intent().putExtra(PluginProxyActivity.PARAM_LAUNCH_ACTIVITY, "com.syteria.activities.QZonePublishMoodActivity");
  }

  /** The intent that opens the plug-in's photo upload screen for action (through QzonePluginProxyActivity). */
  public static Intent getQzoneUploadPhotoIntent(String action)
  {
    return new Intent(action).putExtra(PluginProxyActivity.PARAM_LAUNCH_ACTIVITY, "com.syteria.activities.QZoneUploadPhotoActivity");
  }
}
