package cooperation.qzone;

import android.app.Activity;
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

	/** Opens the plug-in screen that intent names for account uin, its result going to activity. */
	public static void launchPluginActivityForResult(Activity activity, String uin, Intent intent, int requestCode) {
		intent.setClass(activity, QzonePluginProxyActivity.class);
		if (!intent.hasExtra("qzone_uin")) {
			intent.putExtra("qzone_uin", uin);
		}
		activity.startActivityForResult(intent, requestCode);
	}
}
