package cooperation.plugin;

import com.tencent.mobileqq.pluginsdk.BasePluginActivity;

/**
 * The base of the screens of the plug-in apps that this app carries.
 */
public class PluginBaseActivity extends BasePluginActivity
{
}
