/*
 * Restarts a theme download after first removing any package already at the target path.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

class ThemeOverwriteDownloadClickListener implements DialogInterface.OnClickListener {
    final ThemeItemClickListener controller;
    final ThemeDownloadAndSetActivity.ThemeInfo themeInfo;

    ThemeOverwriteDownloadClickListener(ThemeItemClickListener controller, ThemeDownloadAndSetActivity.ThemeInfo themeInfo) {
        this.controller = controller;
        this.themeInfo = themeInfo;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Same path derivation as the other download listeners: pkgMD5 plus version.
        String pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(themeInfo.pkgMD5, themeInfo.version);
        File pkg = new File(pkgPath);
        if (pkg.exists()) {
            if (QLog.isColorLevel()) {
                QLog.e("ThemeDownloadTrace", 2, "unknown case occurs,when download,pkg exist,pkgPath is:" + pkgPath);
            }
            // The old file is deleted before the download starts, so the new download writes to an
            // empty path. The delete result is not checked.
            pkg.delete();
        }
        // Only a download that actually started is queued with the current time and triggers a
        // list refresh.
        if (ThemeDownloadAndSetActivity.startDownloadTheme(controller.activity, themeInfo.pkgMD5, themeInfo.pkgUrl,
                pkgPath, themeInfo.pkgSize, themeInfo.version, themeInfo.coverMD5, themeInfo.coverUrl)) {
            controller.activity.addToDownloadQueue(themeInfo.pkgUrl, pkgPath, themeInfo.pkgSize, themeInfo.pkgMD5, themeInfo.themeName, themeInfo.version, themeInfo.coverUrl, themeInfo.coverMD5, System.currentTimeMillis());
            controller.activity.themeAdapter.notifyDataSetChanged();
        }
    }
}
