package cooperation.qzone;

import android.content.Intent;

import com.tencent.mobileqq.pluginsdk.PluginProxyActivity;

/**
 * The host's screen that opens a screen of the Qzone plug-in, the one named by
 * PARAM_LAUNCH_ACTIVITY.
 */
public class QzonePluginProxyActivity extends PluginProxyActivity {

	/** The class name of the plug-in screen that the intent asks for. */
	public static String getClassName(Intent intent) {
		return intent.getStringExtra(PARAM_LAUNCH_ACTIVITY);
	}
}
