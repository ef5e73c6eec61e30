package unnamed;

import android.view.View;

import com.syteria.activities.QZoneMyFeedActivity;
import com.tencent.mobileqq.R;

/**
 * Tapping the empty list's tip retries the refresh, but only while the tip shows the load-failed
 * string.
 */
public class MyFeedTopClickListener implements View.OnClickListener {
    final QZoneMyFeedActivity activity;

    public MyFeedTopClickListener(QZoneMyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (this.activity.statusTextView != null) {
                String string = this.activity.getResources().getString(R.string.qz_friend_feed_load_failed);
                if (this.activity.statusTextView.getText().toString().equals(string)) {
                    this.activity.hideStatusText();
                    this.activity.showProgressBar();
                    this.activity.setRefreshEnabled(false);
                    // Runs last, after the tip is hidden and refreshing is switched off.
                    QZoneMyFeedActivity.access$600(this.activity, 0L);
                }
            }
        } catch (Exception e) {
            // Errors are printed, never rethrown into the click.
            e.printStackTrace();
        }
    }
}
