package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

/**
 * Returns from the search layout to the initial layout.
 */
public class BackToInitClickListener implements View.OnClickListener {
    final QlinkRecvDefaultActivity abc;

    public BackToInitClickListener(QlinkRecvDefaultActivity activity) {
        this.abc = activity;
    }

    @Override
    public void onClick(View v) {
        QlinkRecvDefaultActivity.getSearchLayout(this.abc).setVisibility(8);
        QlinkRecvDefaultActivity.getInitLayout(this.abc).setVisibility(0);
    }
}
