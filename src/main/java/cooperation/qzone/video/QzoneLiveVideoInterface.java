package cooperation.qzone.video;

import com.tencent.common.config.AppSetting;

/**
 * The host's side of the live video plug-in: what the plug-in asks of the app it runs in.
 */
public class QzoneLiveVideoInterface {

    /** True in the app's debug build, whose logs the live video code keeps in full. */
    public static boolean isDebugVersion() {
        return AppSetting.isDebugVersion;
    }
}
