/*
 * Refreshes the activity's theme adapter with the given list, then finds the listed theme whose
 * package MD5 matches the name of the skin currently applied. If that skin's directory differs
 * from the one expected for the listed theme's MD5 and version, and the package file exists, it
 * asks the activity to switch themes.
 */
package unnamed;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity.ThemeInfo;
import com.tencent.theme.SkinEngine;

import java.io.File;
import java.util.List;

/**
 * 用于进行主题自动切换
 */
public class ThemeAutoSwitchRunnable implements Runnable {

    final ThemeDownloadAndSetActivity activity;

    final List themeList;

    public ThemeAutoSwitchRunnable(ThemeDownloadAndSetActivity activity, List themeList) {
        this.activity = activity;
        this.themeList = themeList;
    }

    @Override
    public void run() {
        activity.themeAdapter.setThemeInfoList(themeList);
        activity.themeAdapter.notifyDataSetChanged();
        String currThemePath = SkinEngine.getInstances().getSkinRootPath();
        // Drops one trailing separator so the last directory name can be read from the path, e.g.
        // "/a/b/" becomes "/a/b".
        if (currThemePath != null && currThemePath.trim().length() != 0) {
            if (currThemePath.charAt(currThemePath.length() - 1) == File.separatorChar) {
                currThemePath = currThemePath.substring(0, currThemePath.length() - 1);
            }
        }
        String currThemeId = ThemeDownloadAndSetActivity.internalGetCurrThemeName(currThemePath);
        ThemeInfo currThemeInfo = null;
        if (currThemeId != null) {
            // Case-insensitive match on MD5, and the first match wins; entries with a null MD5 are
            // skipped.
            for (int i = 0, size = themeList.size(); i < size; i++) {
                ThemeInfo info = (ThemeInfo) themeList.get(i);
                if (info.pkgMD5 != null && info.pkgMD5.equalsIgnoreCase(currThemeId)) {
                    currThemeInfo = info;
                    break;
                }
            }
        }
        // Proceeds only when the applied directory name differs from the expected unpacked
        // directory name.
        if (currThemeInfo != null && currThemePath != null && currThemePath.trim().length() > 0
                && !ThemeDownloadAndSetActivity.getLastDirNameByPath(currThemePath)
                        .equalsIgnoreCase(ThemeDownloadAndSetActivity.getUncompressDirName(currThemeInfo.pkgMD5, currThemeInfo.version))) {
            String pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(currThemeInfo.pkgMD5, currThemeInfo.version);
            // Switches only if the compressed package is already on disk.
            if (new File(pkgPath).exists()) {
                ThemeDownloadAndSetActivity.autoSwitchTheme(activity, currThemeInfo, currThemePath);
            }
        }
    }
}
