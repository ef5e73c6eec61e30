/*
 * When tapped, it acts only if the Wi-Fi tip view's tag is 1. In that case it hides the tip and
 * its button and turns Wi-Fi on; otherwise it does nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.core.QlinkWifiSupplicant;

public class WifiToggleClickListener implements View.OnClickListener {
    final QlinkRecvDefaultActivity activity;

    public WifiToggleClickListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer: a null tag throws NullPointerException, and any other type
        // throws ClassCastException.
        if (1 == ((Integer) QlinkRecvDefaultActivity.getWifiTipView(activity)
                .getTag())
                .intValue()) {
            // INVISIBLE hides the views but keeps their layout space.
            QlinkRecvDefaultActivity.getWifiTipView(activity).setVisibility(
                    View.INVISIBLE);
            QlinkRecvDefaultActivity.getWifiTipButton(activity).setVisibility(
                    View.INVISIBLE);
            QlinkWifiSupplicant.setWifiEnabled(true);
        }
    }
}
