/*
 * Reloads the activity's local theme list on a background thread; the task has no UI-thread step
 * and returns null.
 */
package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;

public class ThemeRefreshTask extends AsyncTask<Object, Object, Object> {

    final ThemeDownloadAndSetActivity activity;

    public ThemeRefreshTask(ThemeDownloadAndSetActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        activity.loadLocalThemeList();
        return null;
    }
}
