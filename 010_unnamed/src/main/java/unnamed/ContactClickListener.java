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
        // Holds the activity so the click can read and change its selection and state through
        // static accessors.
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
        // A tap on the sender being connected to (states 1, 2, 4, 9) does nothing.
        int state = QlinkRecvDefaultActivity.getConnState(activity);
        if (dstUin != QlinkRecvDefaultActivity.getPeerUin(activity)
            || (1 != state && 2 != state && 4 != state && 9 != state))
        {
            QlinkRecvDefaultActivity.getNearbyLayout(activity).setVisibility(View.GONE);
            QlinkRecvDefaultActivity.getDefaultTipsLayout(activity).setVisibility(View.VISIBLE);
            QlinkRecvDefaultActivity.setPeerVisible(activity, false);
            QlinkRecvDefaultActivity.connectPeer(activity, dstUin);
        }
    }
}
