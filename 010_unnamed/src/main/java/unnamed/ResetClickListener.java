package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

/**
 * QlinkRecvDefaultActivity retry onClick listener
 */
public class ResetClickListener implements View.OnClickListener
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
    public ResetClickListener(QlinkRecvDefaultActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Requests dest device to reconnect
     *
     * @param view view
     */
    @Override
    public void onClick(View view)
    {
        QlinkProxyForQQ.getInstance().reportActionCount("0X8005CCE", 1);
        QlinkRecvDefaultActivity.setPeerVisible(activity, false);
        QlinkRecvDefaultActivity.connectPeer(activity, QlinkRecvDefaultActivity.getPeerUin(activity));
    }
}
