package cooperation.qzone.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syteria.preference.QzoneConfig;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;

/**
 * The host's side of the live video plug-in: what the plug-in asks of the app it runs in.
 */
public class QzoneLiveVideoInterface {

    /** The app the plug-in runs in. */
    public static Context getContext() {
        return BaseApplicationImpl.getApplication();
    }

    /** True in the app's debug build, whose logs the live video code keeps in full. */
    public static boolean isDebugVersion() {
        return AppSetting.isDebugVersion;
    }

    /** The app's server-given setting under the main and secondary key; defValue when there is none. */
    public static String getStringConfig(String mainKey, String secondKey, String defValue) {
        return QzoneConfig.getInstance().getConfig(mainKey, secondKey, defValue);
    }

    /** The same setting read as a number. */
    public static int getIntConfig(String mainKey, String secondKey, int defValue) {
        return QzoneConfig.getInstance().getConfig(mainKey, secondKey, defValue);
    }

    /** Opens url in the app's browser screen, with extras, for a result under requestCode. */
    public static void forwardToBrowser(Activity activity, String url, int requestCode, Bundle extras, String from) {
        Intent intent = new Intent(activity, QQBrowserActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, requestCode);
    }
}
