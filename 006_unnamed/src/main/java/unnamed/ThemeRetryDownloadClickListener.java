/*
 * Retries a theme download without touching any existing file at the target path.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;

class ThemeRetryDownloadClickListener implements android.content.DialogInterface.OnClickListener {
    final ThemeItemClickListener controller;
    final ThemeDownloadAndSetActivity.ThemeInfo themeInfo;

    ThemeRetryDownloadClickListener(ThemeItemClickListener controller, ThemeDownloadAndSetActivity.ThemeInfo themeInfo) {
        this.controller = controller;
        this.themeInfo = themeInfo;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // The package path is derived from pkgMD5 and version.
        String pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(themeInfo.pkgMD5, themeInfo.version);
        // Only when startDownloadTheme returns true is the entry queued, stamped with the current
        // time, and the list refreshed.
        if (ThemeDownloadAndSetActivity.startDownloadTheme(controller.activity, themeInfo.pkgMD5, themeInfo.pkgUrl,
                pkgPath, themeInfo.pkgSize, themeInfo.version, themeInfo.coverMD5, themeInfo.coverUrl)) {
            controller.activity.addToDownloadQueue(themeInfo.pkgUrl, pkgPath, themeInfo.pkgSize, themeInfo.pkgMD5, themeInfo.themeName, themeInfo.version, themeInfo.coverUrl, themeInfo.coverMD5, System.currentTimeMillis());
            controller.activity.themeAdapter.notifyDataSetChanged();
        }
    }
}
