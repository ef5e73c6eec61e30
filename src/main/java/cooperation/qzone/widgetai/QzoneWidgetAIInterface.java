package cooperation.qzone.widgetai;

import android.app.Application;
import android.content.Context;

import com.tencent.common.app.BaseApplicationImpl;

import mqq.app.AppRuntime;

/**
 * The host's side of the qzone pet ("calbevel") plug-in: the application it runs in, the plug-in's
 * apk id and the signed-in account, as the plug-in's classes ask for them.
 */
public class QzoneWidgetAIInterface {
	public static final String PLUGIN_ID = "qzone_calbevel.apk";

	public static Application getApplication() {
		return BaseApplicationImpl.getApplication();
	}

	public static Context getContext() {
		return BaseApplicationImpl.getApplication();
	}

	public static String getPluginID() {
		return PLUGIN_ID;
	}

	/** The signed-in account's uin, or 0 when no account is signed in. */
	public static long getLongAccountUin() {
		AppRuntime runtime = BaseApplicationImpl.getApplication().getRuntime();
		return runtime == null ? 0L : runtime.getLongAccountUin();
	}
}
