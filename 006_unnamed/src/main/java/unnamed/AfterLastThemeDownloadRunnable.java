/*
 * Runs once a theme download has finished and acts on whatever activity is on top at that moment.
 * If no activity is on top it only logs. If the top activity is finishing, it retries itself
 * later. If the top activity is ThemeDownloadAndSetActivity, it finds the downloaded entry by URL
 * and switches to it. Any other activity gets a dialog offering to open the theme settings screen.
 */
package unnamed;

import android.os.Handler;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity.ThemeInfo;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinEngine;

import java.io.File;
import java.util.List;

public class AfterLastThemeDownloadRunnable implements Runnable {

    /**
     * Theme name shown in quotes inside the dialog message.
     */
    String title;

    /**
     * Package URL of the finished download, compared with each ThemeInfo.pkgUrl to find the entry
     * to apply.
     */
    String fileUrl;

    public AfterLastThemeDownloadRunnable(String title, String fileUrl) {
        this.title = title;
        this.fileUrl = fileUrl;
    }

    @Override
    public void run() {
        BaseActivity topActivity = BaseActivity.sTopActivity;
        if (topActivity != null) {
            // The skin root path is read before any branch, so the retry and switch branches log
            // and use the same normalized value.
            String currThemePath = SkinEngine.getInstances().getSkinRootPath();
            if (currThemePath != null && currThemePath.trim().length() != 0) {
                // Only one trailing separator is removed, so "/x/theme/" becomes "/x/theme". The
                // null and blank check keeps charAt from running on an empty string.
                if (currThemePath.charAt(currThemePath.length() - 1) == File.separatorChar) {
                    currThemePath = currThemePath.substring(0, currThemePath.length() - 1);
                }
            }

            if (topActivity.isFinishing()) {
                if (QLog.isColorLevel()) {
                    QLog.e("ThemeDownloadTrace", 2, "topActivity is finishing,post AfterLastThemeDownloadRunnable to ui thread,currThemePath is:"
                            + currThemePath + ",fileUrl is:" + fileUrl);
                }
                // new Handler() binds to the calling thread's Looper, so run must execute on a
                // looper thread. It reposts itself every 100 ms for as long as the top activity is
                // finishing.
                new Handler().postDelayed(this, 100);
            } else if (topActivity instanceof ThemeDownloadAndSetActivity) {
                ThemeDownloadAndSetActivity themeActivity = (ThemeDownloadAndSetActivity) topActivity;
                ThemeListAdapter adapter = themeActivity.themeAdapter;
                List themeList = adapter.getThemes();
                ThemeInfo destTi = null;
                // The loop has no break, so if several entries share the URL, the last one wins.
                for (int i = 0, size = themeList.size(); i < size; i++) {
                    ThemeInfo ti = (ThemeInfo) themeList.get(i);
                    if (ti.pkgUrl != null && ti.pkgUrl.equals(fileUrl)) {
                        destTi = ti;
                    }
                }
                if (destTi != null) {
                    ThemeDownloadAndSetActivity.autoSwitchTheme(themeActivity, destTi, currThemePath);
                    adapter.notifyDataSetChanged();
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.e("ThemeDownloadTrace", 2, "destTi is null,post AfterLastThemeDownloadRunnable to ui thread,currThemePath is:"
                                + currThemePath + ",fileUrl is:" + fileUrl);
                    }
                    // If the list does not yet hold the URL, this retries every 100 ms with no
                    // upper bound on attempts.
                    new Handler().postDelayed(this, 100);
                }
            } else {
                QQCustomDialog dialog = DialogUtil.createCustomDialog(topActivity, 230);
                dialog.setMessage("\"" + title + "\"已成功下载，是否去设置界面替换新主题？");
                dialog.setTitleText("主题下载完成");
                dialog.setCanceledOnTouchOutside(false);
                // The positive button does nothing, and the negative button labelled with the
                // settings text opens the theme screen through ThemeSettingsClickListener.
                dialog.setPositiveButtonRes(R.string.cancel, new ThemeDialogNoOpListener5(this));
                dialog.setNegativeButton("设置", new ThemeSettingsClickListener(this, topActivity));
                dialog.show();
            }
        } else if (QLog.isColorLevel()) {
            QLog.e("ThemeDownloadTrace", 2, "topActivity is null");
        }
    }
}
