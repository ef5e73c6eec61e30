package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkSearchActivity;

/**
 * Back on the search page while a session still runs: once its exit dialog closes, the page
 * finishes.
 */
public class BackFinishCallback implements DialogInterface.OnDismissListener {
    final QlinkSearchActivity activity;

    public BackFinishCallback(QlinkSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
