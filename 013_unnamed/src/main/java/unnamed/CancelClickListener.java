/*
 * Resets the search on every cancel tap, then either leaves the screen or returns it to its
 * default view, depending on where the activity was opened from.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkSearchActivity;

public class CancelClickListener implements View.OnClickListener {
    final QlinkSearchActivity activity;
    public CancelClickListener(QlinkSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QlinkSearchActivity.resetSearch(activity);
        // Only sources 6 and 10 leave the screen; when showExitDialog returns false, the activity
        // finishes at once.
        if ((6 == QlinkSearchActivity.getFromSource(activity) || 10 == QlinkSearchActivity.getFromSource(activity))) {
            QlinkSearchActivity.setExitFlag(activity, true);
            if (!activity.showExitDialog(new CancelDismissListener(this))) {
                activity.finish();
            }
        }else {
            QlinkSearchActivity.setExitFlag(activity, false);
            QlinkSearchActivity.invokeReturnToDefault(activity);
        }
    }
}
