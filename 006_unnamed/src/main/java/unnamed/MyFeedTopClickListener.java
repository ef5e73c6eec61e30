/*
 * Click handler for the my-feed top bar. It acts only when the action button's text equals string
 * resource 2131493492. In that case it resets the list, shows the publish entry, calls
 * setRefreshing(false) and calls access$600 with 0.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneMyFeedActivity;

public class MyFeedTopClickListener implements View.OnClickListener {
    final QZoneMyFeedActivity activity;

    public MyFeedTopClickListener(QZoneMyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null button makes the click do nothing, and any exception in these steps is printed
        // rather than thrown.
        try {
            if (this.activity.actionButton != null) {
                String string = this.activity.getResources().getString(2131493492);
                if (this.activity.actionButton.getText().toString().equals(string)) {
                    this.activity.resetList();
                    this.activity.showPublishEntry();
                    this.activity.setRefreshing(false);
                    QZoneMyFeedActivity.access$600(this.activity, 0L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
