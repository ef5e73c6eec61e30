/*
 * Starts a connection to the contact the user taps in the receive list, after hiding the nearby
 * view and showing the default tips. It reads the peer and connection state from the owning
 * activity through that activity's static accessors, so the activity must already hold them.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

/**
 * QlinkRecvDefaultActivity contact item onClick listener
 */
public class ContactClickListener implements View.OnClickListener
{
    /**
     * QlinkRecvDefaultActivity instance
     */
    final QlinkRecvDefaultActivity activity;

    /**
     * Constructor
     *
     * @param activity QlinkRecvDefaultActivity instance
     */
    public ContactClickListener(QlinkRecvDefaultActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Requests dest device to connect to
     *
     * @param view view
     */
    @Override
    public void onClick(View view)
    {
        QlinkProxyForQQ.getInstance().reportActionCount("0X8005CCB", 1);
        long dstUin = ((QlinkContactsRelativeLayout.ContactData) view.getTag()).getUin();
        // Connects unless the tapped contact is already the peer and the state is 1, 2, 4 or 9.
        // For example, tapping the current peer while the state is 2 does nothing, while tapping
        // another uin connects whatever the state.
        if (dstUin != QlinkRecvDefaultActivity.getPeerUin(activity)
            || (1 != QlinkRecvDefaultActivity.getConnState(activity)
            && 2 != QlinkRecvDefaultActivity.getConnState(activity)
            && 4 != QlinkRecvDefaultActivity.getConnState(activity)
            && 9 != QlinkRecvDefaultActivity.getConnState(activity)))
        {
            QlinkRecvDefaultActivity.getNearbyLayout(activity).setVisibility(View.GONE);
            QlinkRecvDefaultActivity.getDefaultTipsLayout(activity).setVisibility(View.VISIBLE);
            QlinkRecvDefaultActivity.setPeerVisible(activity, false);
            QlinkRecvDefaultActivity.connectPeer(activity, dstUin);
        }
    }
}
