package cooperation.jtcode;

import com.tencent.mobileqq.pluginsdk.PluginProxyActivity;

/**
 * Opens a screen of the order-code plug-in (its detail page from a notice or a service). The
 * manifest declares it single-task, so the plug-in's pages stand in one task of their own.
 */
public class JtcodeSingleTaskProxyActivity extends PluginProxyActivity
{
}
