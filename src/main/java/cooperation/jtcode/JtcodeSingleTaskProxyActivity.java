package cooperation.jtcode;

import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.PluginProxyActivity;

/**
 * Opens a screen of the order-code plug-in (its detail page from a notice or a service). The
 * manifest declares it single-task, so the plug-in's pages stand in one task of their own. The
 * host's answers to the plug-in's calls are registered first.
 */
public class JtcodeSingleTaskProxyActivity extends PluginProxyActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		JtcodeRemoteCommand.register();
		super.onCreate(savedInstanceState);
	}
}
