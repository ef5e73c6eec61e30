package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkSearchActivity;

/**
 * Always stops the search first; sources 6 and 10 then exit, while others go back to the start page.
 */
public class CancelClickListener implements View.OnClickListener {
    final QlinkSearchActivity activity;
    public CancelClickListener(QlinkSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QlinkSearchActivity.invokeReportSearchStat(activity);
        QlinkSearchActivity.invokeStopSearch(activity, false);
        // Sources 6 and 10 came from the host's file choice and leave the flow; the others go
        // back to the start page.
        if ((6 == QlinkSearchActivity.getFromSource(activity) || 10 == QlinkSearchActivity.getFromSource(activity))) {
            activity.finish();
        }else {
            QlinkSearchActivity.invokeReturnToDefault(activity);
        }
    }
}
