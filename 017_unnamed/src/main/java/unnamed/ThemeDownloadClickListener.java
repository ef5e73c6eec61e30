/*
 * Dialog click handler that starts a theme package download for one ThemeInfo. If the download
 * controller accepts the request, the handler sets that theme's status to 4 and refreshes the
 * activity's list. It reaches the activity through the ThemeItemClickListener it was built with.
 * Progress and completion arrive later as transfer messages, which ThemeDownloadHandler matches to
 * the theme by its pkgUrl.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.qphone.base.util.QLog;

class ThemeDownloadClickListener implements DialogInterface.OnClickListener {
    final ThemeItemClickListener host;
    final ThemeDownloadAndSetActivity.ThemeInfo themeInfo;

    ThemeDownloadClickListener(ThemeItemClickListener paramThemeItemClickListener, ThemeDownloadAndSetActivity.ThemeInfo paramThemeInfo){
        host = paramThemeItemClickListener;
        themeInfo=paramThemeInfo;
    }


    /**
     * Starts the package download into the path derived from themeId and version.
     */
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        String pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(themeInfo.themeId, themeInfo.version);
        // The controller is reached through the activity's accessor and gets pkgUrl, the computed
        // path and pkgSize as they are. A false return leaves the status and the list unchanged
        // and only logs.
        boolean bool = ThemeDownloadAndSetActivity._access$300(host.activity).getTransFileController().downloadThemePkg(themeInfo.pkgUrl, pkgPath, themeInfo.pkgSize);
        if (bool){
            host.activity.setThemeStatus(themeInfo.themeId, 4);
            host.activity.adapter.notifyDataSetChanged();
            QLog.d("ThemeDownloadTrace", "save DOWNLOAD_THEME_PKG_IN_PROGRESS status");
            QLog.d("ThemeDownloadTrace", "start download,pkgUrl is:" + themeInfo.pkgUrl + ",pkgPath is:" + pkgPath + ",pkgSize is:" + themeInfo.pkgSize);
        }else{
            QLog.d("ThemeDownloadTrace", "start download failed,pkgUrl is:" + themeInfo.pkgUrl + ",pkgPath is:" + pkgPath + ",pkgSize is:" + themeInfo.pkgSize);
        }
    }
}
