/*
 * Forwards every click on the view it is attached to straight to the receive activity's
 * handleBackEvent, adding no checks or state of its own.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class BackClickListener implements View.OnClickListener {
    final QlinkRecvDefaultActivity activity;

    public BackClickListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleBackEvent();
    }
}
