package cooperation.plugin;

import android.content.pm.PackageManager;

import com.tencent.mobileqq.pluginsdk.BasePluginActivity;

import mqq.app.AppRuntime;
import mqq.app.QQPermissionCallback;

/**
 * The base of the screens of the plug-in apps that this app carries.
 */
public class PluginBaseActivity extends BasePluginActivity
{
	private QQPermissionCallback permissionCallback;

	/** The app runtime of this process, which the plug-in screen works with. */
	public AppRuntime getAppRuntime()
	{
		return waitAppRuntime();
	}

	/** The back key or the title bar's back button; a screen that handles it itself returns true. */
	public boolean onBackEvent()
	{
		return false;
	}

	@Override
	public void onBackPressed()
	{
		if (!onBackEvent()) {
			super.onBackPressed();
		}
	}

	/** The title this screen shows, for what it hands on (a back button's text). */
	protected String getTitleOrDefault()
	{
		CharSequence title = getTitle();
		return title == null ? null : title.toString();
	}

	/**
	 * Asks the user for run-time permissions; callback hears grant when all were allowed and deny
	 * otherwise.
	 */
	public void requestPermissions(QQPermissionCallback callback, int requestCode, String... permissions)
	{
		permissionCallback = callback;
		requestPermissions(permissions, requestCode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		QQPermissionCallback callback = permissionCallback;
		if (callback == null) {
			return;
		}
		permissionCallback = null;
		boolean granted = grantResults.length > 0;
		for (int result : grantResults) {
			granted &= result == PackageManager.PERMISSION_GRANTED;
		}
		if (granted) {
			callback.grant(requestCode, permissions, grantResults);
		} else {
			callback.deny(requestCode, permissions, grantResults);
		}
	}
}
