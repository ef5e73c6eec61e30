/*
 * Applies a theme in two stages. doInBackground unpacks the package off the UI thread, and
 * onPostExecute switches the skin on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity.ThemeInfo;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.theme.SkinEngine;

// ==================== class ThemeApplyTask ====================

/**
 * 应用主题的异步任务
 */
public final class ThemeApplyTask extends AsyncTask<Object, Object, Object[]> {

    final ThemeDownloadAndSetActivity activity;

    public ThemeApplyTask(ThemeDownloadAndSetActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object[] doInBackground(Object... params) {
        // params must be a ThemeInfo followed by a String. The returned array holds a success flag
        // at index 0, an error message at index 1 and the new skin root path at index 2.
        return ThemeDownloadAndSetActivity.uncompressZipFile((ThemeInfo) params[0], (String) params[1]);
    }

    @Override
    protected void onPostExecute(Object[] result) {
        if ((boolean) result[0]) {
            // The screenshot is taken before the skin root changes, so it captures the old look.
            activity.takeScreenshot();
            activity.themeAdapter.setCurrentThemeName(null);
            activity.themeAdapter.notifyDataSetChanged();

            // On success, switching stays set. ThemeAnimationEndRunnable is where this package
            // clears it.
            if (SkinEngine.getInstances().setSkinRootPath(activity, (String) result[2])) {
                activity.increaseThemeSwitchTimes();
                activity.isMobileNetwork();
                activity.clearImageCache();
            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                activity.switching = false;
                QQToast.makeText(activity, "切换主题失败", 0).show();
            }
        } else {
            activity.themeAdapter.setCurrentThemeName(null);
            activity.themeAdapter.notifyDataSetChanged();
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // A blank or whitespace-only message is dropped. Otherwise it is joined to the failure
            // text with a full-width comma, so "X" gives "X，" followed by the failure text.
            String errorMsg = (String) result[1];
            String error = "";
            if (errorMsg != null && errorMsg.trim().length() > 0) {
                error = errorMsg + "，";
            }
            activity.switching = false;
            QQToast.makeText(activity, error + "切换主题失败", 0).show();
        }
    }
}
