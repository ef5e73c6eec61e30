/*
 * Downloads the theme package configuration to AppConstants.THEME_PKG_CONFIG_FILE and reports the
 * result through notifyUI type 2 with the response info. It uses the HttpDownloadUtil overload
 * that takes the active network info and returns an int status instead of a boolean. A non-zero
 * status counts as failure and is also passed to reportThemeConfigDownloadFailed with the account
 * uin, the URL, the config version and a message holding the status. A malformed URL takes the
 * same failure path with 13 as the status in the message.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.ConfigHandler;
import com.tencent.mobileqq.utils.HttpDownloadUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import protocol.KQQConfig.GetResourceRespInfo;

public class ThemeConfigDownloader
        implements Runnable {
    final ConfigHandler handler;
    final GetResourceRespInfo info;
    final String url;

    public ThemeConfigDownloader(ConfigHandler configHandler, String str, GetResourceRespInfo getResourceRespInfo) {
        this.handler = configHandler;
        this.url = str;
        this.info = getResourceRespInfo;
    }

    @Override
    public void run() {
        File destFile = new File(AppConstants.THEME_PKG_CONFIG_FILE);
        QLog.d("ThemeDownloadTrace", "dest file path is:" + destFile.getAbsolutePath());
        QLog.d("ThemeDownloadTrace", "begin to download config file");
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getContext().getSystemService("connectivity");
            // getActiveNetworkInfo returns null when no network is active; that null is passed on
            // to the download as it is.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            int bStatus = HttpDownloadUtil.download(this.handler.app, new URL(this.url), destFile, networkInfo);
            // The status is logged before branching, so every attempt leaves its numeric result in
            // the trace.
            QLog.d("ThemeDownloadTrace", 2, "handleGetThemeList " + String.valueOf(bStatus));
            // A status of 0 means the download succeeded
            if (bStatus == 0) {
                this.handler.notifyUI(2, true, this.info);
            } else {
                this.handler.notifyUI(2, false, this.info);
                // The UI is told of the failure before the report is sent; both failure paths use
                // the same code 89061 and message format.
                ThemeDownloadAndSetActivity.reportThemeConfigDownloadFailed(this.handler.app.getCurrentAccountUin(), 89061, this.url, this.info.uiNewVer, "theme config download error code is:" + String.valueOf(bStatus));
            }
        } catch (MalformedURLException e2) {
            this.handler.notifyUI(2, false, this.info);
            QLog.d("HttpDownloadUtil", 2, e2.getMessage(), e2);
            ThemeDownloadAndSetActivity.reportThemeConfigDownloadFailed(this.handler.app.getCurrentAccountUin(), 89061, this.url, this.info.uiNewVer, "theme config download error code is:" + String.valueOf(13));
        }
    }
}
