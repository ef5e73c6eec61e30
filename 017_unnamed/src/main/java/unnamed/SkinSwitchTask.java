/*
 * Switches the skin after a short pause. The background step only sleeps. The UI-thread step then
 * clears the adapter's selected theme and asks the skin engine to set the skin root to the chosen
 * theme's id. On success it runs the activity's skin-changed, refresh and switch-finished
 * callbacks in that order. On failure it dismisses the activity's progress dialog if it is
 * showing, and shows a failure toast.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinEngine;

class SkinSwitchTask extends AsyncTask<Object, Object, Object> {

    final ThemeItemClickListener listener;
    final ThemeListAdapter themeAdapter;
    final ThemeDownloadAndSetActivity.ThemeInfo info;

    SkinSwitchTask(ThemeItemClickListener listener, ThemeListAdapter themeAdapter, ThemeDownloadAndSetActivity.ThemeInfo info) {
        this.listener = listener;
        this.themeAdapter = themeAdapter;
        this.info = info;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            // The 800 ms sleep only delays onPostExecute; an interrupt or any other exception ends
            // the wait early and the switch still runs.
            Thread.sleep(800L);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        listener.activity.onSkinSwitchStarted();
        themeAdapter.setSelectedThemeId(null);
        themeAdapter.notifyDataSetChanged();

        boolean isSetSkin = SkinEngine.getInstances().setSkinRootPath(
                listener.activity, info.themeId);

        QLog.d(
                "ThemeDownloadTrace",
                "isSetSkin is:" + isSetSkin);
        if (isSetSkin) {
            listener.activity.onSkinChanged();
            listener.activity.refreshThemeViews();

            listener.activity.onSkinSwitchFinished();
        } else {
            if ((null != listener.activity.progressDialog)
                    && (listener.activity.progressDialog.isShowing())) {
                listener.activity.progressDialog.dismiss();
            }
            QQToast.makeText(listener.activity, "切换主题失败", 0).show();
        }
    }
}
