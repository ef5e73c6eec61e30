package cooperation.demoji;

import com.tencent.mobileqq.pluginsdk.PluginProxyActivity;

/**
 * The host's screen that opens a screen of the DEmoji plug-in (its camera, named by
 * PARAM_LAUNCH_ACTIVITY), used on systems up to API 8.
 */
public class DEmojiPluginProxyActivityforlowsystem extends PluginProxyActivity
{
}
