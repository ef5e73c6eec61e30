package cooperation.qlink;

import android.app.Activity;

import com.tencent.mobileqq.pluginsdk.PluginProxyActivity;

/**
 * The host's screen that opens a screen of the nearby-transfer plug-in (the one named by
 * PARAM_LAUNCH_ACTIVITY), and that asks the user for the permissions the plug-in needs.
 */
public class QlinkPluginProxyActivity extends PluginProxyActivity {
	private Activity permissionTarget;

	/** Asks for permissions for the plug-in screen target, which hears the answer. */
	public void requestPermissions(Activity target, int requestCode, String... permissions) {
		permissionTarget = target;
		requestPermissions(permissions, requestCode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Activity target = permissionTarget;
		permissionTarget = null;
		if (target != null) {
			target.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
