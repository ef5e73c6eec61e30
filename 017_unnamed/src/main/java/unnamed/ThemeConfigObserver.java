/*
 * Handles the reply to a theme configuration resource request. On success it parses the downloaded
 * config file. If parsing yields a list, it saves the new version in the theme preferences, gives
 * the list to the activity's adapter, starts cover downloads and reports success. A null parse
 * result is reported as a failure with a fixed error code and message. A failed response is only
 * logged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.List;

import protocol.KQQConfig.GetResourceRespInfo;

public class ThemeConfigObserver extends ConfigObserver {

    final ThemeDownloadAndSetActivity activity;

    public ThemeConfigObserver(ThemeDownloadAndSetActivity activity) {
        this.activity = activity;
    }

    protected void onGetResourceResp(boolean isSuccess,
            GetResourceRespInfo respInfo) {
        // The version is read before the success check because both log branches and both reports
        // use it.
        long newConfigVersion = respInfo.uiNewVer;

        if (isSuccess){
            QLog.d("ThemeDownloadTrace",
                    "download config file success,begin to parse config file, version is:"
                            + newConfigVersion);

            File file = new File(AppConstants.THEME_PKG_CONFIG_FILE);
            List<ThemeDownloadAndSetActivity.ThemeInfo> list = ThemeDownloadAndSetActivity.parseConfigXML(file);
            // A null list leaves the stored config version untouched, so only a list that was
            // parsed ever advances it.
            if (null != list) {
                SharedPreferences.Editor editor = activity.getSharedPreferences(
                        "theme_download_pref",
                        Context.MODE_PRIVATE)
                        .edit();
                editor.putLong("theme_config_version",
                        newConfigVersion);
                // commit writes the version synchronously, before the adapter receives the new
                // list.
                editor.commit();

                QLog.d("ThemeDownloadTrace",
                        "downloaded themeInfoList size is:" + list.size()
                                + ",downloaded themeInfoList is:"
                                + list);

                // The adapter's list is replaced wholesale, then redrawn; cover downloads are
                // started for the same list.
                activity.themeAdapter.setThemeInfoList(list);
                activity.themeAdapter.notifyDataSetChanged();

                activity.downloadCoverIfNeeded2(list);
                ThemeDownloadAndSetActivity.reportThemeConfigDownloadSucceed(activity.app.getCurrentAccountUin(),
                        respInfo.strResURL_big, newConfigVersion);
            } else {
                ThemeDownloadAndSetActivity.reportThemeConfigDownloadFailed(activity.app.getCurrentAccountUin(), 89062,
                        respInfo.strResURL_big, newConfigVersion,
                        "theme config download error code is:730");
            }
        } else {
            QLog.d("ThemeDownloadTrace",
                    "download config file failed,version is:" + newConfigVersion);
        }
    }
}
