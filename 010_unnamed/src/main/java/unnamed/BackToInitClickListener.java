/*
 * On click, hides the activity's nearby layout and shows its default tips layout again, which
 * undoes the two visibility changes StartSearchClickListener makes.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class BackToInitClickListener implements View.OnClickListener {
    final QlinkRecvDefaultActivity abc;

    public BackToInitClickListener(QlinkRecvDefaultActivity activity) {
        this.abc = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the list of senders nearby.
        QlinkRecvDefaultActivity.getNearbyLayout(this.abc).setVisibility(View.GONE);
        // The tips layout is shown only after the nearby layout is gone, so the two never end up
        // visible together.
        QlinkRecvDefaultActivity.getDefaultTipsLayout(this.abc).setVisibility(View.VISIBLE);
    }
}
