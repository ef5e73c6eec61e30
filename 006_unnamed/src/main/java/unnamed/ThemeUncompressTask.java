/*
 * Unpacks a theme package in the background and then switches the skin on the UI thread. It
 * reports failures through the progress dialog, the switching flag and a toast.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.theme.SkinEngine;

// ==================== class ThemeUncompressTask ====================

class ThemeUncompressTask extends AsyncTask<Object, Object, Object[]> {

    final ThemeItemClickListener controller;
    /**
     * The adapter is passed separately rather than read from the activity, and this is the list
     * that gets cleared and refreshed.
     */
    final ThemeListAdapter adapter;

    ThemeUncompressTask(ThemeItemClickListener controller, ThemeListAdapter adapter) {
        this.controller = controller;
        this.adapter = adapter;
    }

    @Override
    protected Object[] doInBackground(Object... params) {
        // params must be a ThemeInfo followed by a String. The result holds the success flag, the
        // error message and the new skin root path at indexes 0 to 2.
        return ThemeDownloadAndSetActivity.uncompressZipFile(
                (ThemeDownloadAndSetActivity.ThemeInfo) params[0],
                (String) params[1]);
    }

    @Override
    protected void onPostExecute(Object[] result) {
        if ((boolean) result[0]) {
            // The screenshot comes before setSkinRootPath, so it still shows the old theme.
            controller.activity.takeScreenshot();
            adapter.setCurrentThemeName(null);
            adapter.notifyDataSetChanged();

            // On success, switching is left set. In this package, ThemeAnimationEndRunnable is
            // where it is cleared.
            if (SkinEngine.getInstances().setSkinRootPath(controller.activity, (String) result[2])) {
                controller.activity.increaseThemeSwitchTimes();
                controller.activity.isMobileNetwork();
                controller.activity.clearImageCache();
            } else {
                // The dialog is dismissed only if it exists and is showing, so repeated failures
                // do no harm.
                if (controller.activity.progressDialog != null && controller.activity.progressDialog.isShowing()) {
                    controller.activity.progressDialog.dismiss();
                }
                controller.activity.switching = false;
                QQToast.makeText(controller.activity, "切换主题失败", 0).show();
            }
        } else {
            adapter.setCurrentThemeName(null);
            adapter.notifyDataSetChanged();
            if (controller.activity.progressDialog != null && controller.activity.progressDialog.isShowing()) {
                controller.activity.progressDialog.dismiss();
            }
            // A whitespace-only message is dropped. A message "X" becomes the prefix "X，" before
            // the failure text.
            String errorMsg = (String) result[1];
            String error = "";
            if (errorMsg != null && errorMsg.trim().length() > 0) {
                error = errorMsg + "，";
            }
            controller.activity.switching = false;
            QQToast.makeText(controller.activity, error + "切换主题失败", 0).show();
        }
    }
}
