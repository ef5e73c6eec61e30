/*
 * Starts downloading a theme package when its dialog button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;

// ==================== class ThemeDownloadClickListener ====================

class ThemeDownloadClickListener implements DialogInterface.OnClickListener {
    final ThemeItemClickListener controller;
    final ThemeDownloadAndSetActivity.ThemeInfo themeInfo;

    ThemeDownloadClickListener(ThemeItemClickListener controller, ThemeDownloadAndSetActivity.ThemeInfo themeInfo) {
        this.controller = controller;
        this.themeInfo = themeInfo;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // The target path comes only from pkgMD5 and version, so entries with the same pair share
        // one file.
        String pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(themeInfo.pkgMD5,
                themeInfo.version);
        // The queue entry and list refresh happen only when startDownloadTheme reports that the
        // download began. The current time is recorded as the queue timestamp.
        if (ThemeDownloadAndSetActivity.startDownloadTheme(controller.activity,
                themeInfo.pkgMD5, themeInfo.pkgUrl, pkgPath,
                themeInfo.pkgSize, themeInfo.version,
                themeInfo.coverMD5, themeInfo.coverUrl)) {
            controller.activity.addToDownloadQueue(themeInfo.pkgUrl, pkgPath, themeInfo.pkgSize, themeInfo.pkgMD5, themeInfo.themeName, themeInfo.version, themeInfo.coverUrl, themeInfo.coverMD5, System.currentTimeMillis());
            controller.activity.themeAdapter.notifyDataSetChanged();
        }
    }
}
