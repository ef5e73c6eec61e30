/*
 * Dialog click handler for retrying a theme package download. It computes the package path from
 * themeId and version and asks the download controller to fetch pkgUrl into that path. If the
 * controller accepts, it sets status 4 and refreshes the activity's list. It takes the same steps
 * as ThemeDownloadClickListener but reaches the controller through a different accessor.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.qphone.base.util.QLog;

class ThemeRetryDownloadListener implements DialogInterface.OnClickListener {
    final ThemeItemClickListener host;
    final ThemeDownloadAndSetActivity.ThemeInfo themeInfo;

    ThemeRetryDownloadListener(ThemeItemClickListener paramThemeItemClickListener, ThemeDownloadAndSetActivity.ThemeInfo paramThemeInfo) {
        host = paramThemeItemClickListener;
        themeInfo=paramThemeInfo;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        String pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(themeInfo.themeId, themeInfo.version);
        // A false return only logs, so the theme keeps whatever status it had before the retry.
        boolean bool = ThemeDownloadAndSetActivity._access$500(host.activity).getTransFileController().downloadThemePkg(themeInfo.pkgUrl, pkgPath, themeInfo.pkgSize);
        if (bool) {
            host.activity.setThemeStatus(themeInfo.themeId, 4);
            host.activity.adapter.notifyDataSetChanged();
            QLog.d("ThemeDownloadTrace", "save DOWNLOAD_THEME_PKG_IN_PROGRESS status");
            QLog.d("ThemeDownloadTrace", "start download,pkgUrl is:" + themeInfo.pkgUrl + ",pkgPath is:" + pkgPath + ",pkgSize is:" + themeInfo.pkgSize);
        } else {
            QLog.d("ThemeDownloadTrace", "start download failed,pkgUrl is:" + themeInfo.pkgUrl + ",pkgPath is:" + pkgPath + ",pkgSize is:" + themeInfo.pkgSize);
        }
    }

}
