/*
 * Handles a tap on a contact row by connecting to that contact. It reads the row's ContactData
 * from the view tag and ignores the tap when that contact is already the activity's peer in
 * connection state 1, 2, 4 or 9. Otherwise it hides the more-contacts panel, shows the default
 * panel, clears the friend-found flag and asks the activity to connect.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

/**
 * 点击列表中的FRIEND：开始连接
 */
public class ContactClickListener
  implements View.OnClickListener
{
  public ContactClickListener(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity)
  {
    activity = paramQlinkRecvDefaultActivity;
  }

  public void onClick(View paramView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZ4nnpGMUSIMGKj7TeUXvTTqlI7UvyfoDGIQrq3ZBPhfoJfY9g/ThTP5OPNrdTme6u4dBxJfLbZZwuQX5N0LtgskKfzK3TYOwMKyldOg42gnw==");
    QlinkProxyForQQ.getInstance().report("0X8005CCB", 1);
    
    // The row's tag must be a ContactData; any other tag type fails this cast with
    // ClassCastException.
    QlinkContactsRelativeLayout.ContactData contactData = (QlinkContactsRelativeLayout.ContactData)paramView.getTag();
    long uin = contactData.getUin();
    // This is the same state set that onUserGone in RecvEngineListener checks. For example,
    // tapping peer 1000 in state 2 returns without reconnecting, while tapping it in state 6
    // reconnects.
    if ((uin == QlinkRecvDefaultActivity.getPeerUin(activity)) && 
        ((1 == QlinkRecvDefaultActivity.getConnState(activity)) 
            || (2 == QlinkRecvDefaultActivity.getConnState(activity))
            || (4 == QlinkRecvDefaultActivity.getConnState(activity)) 
            || (9 == QlinkRecvDefaultActivity.getConnState(activity))
            )
        ) 
    {
      return;
    }
    QlinkRecvDefaultActivity.getMoreContactsLayout(activity).setVisibility(View.GONE);
    QlinkRecvDefaultActivity.getDefaultLayout(activity).setVisibility(View.VISIBLE);
    QlinkRecvDefaultActivity.setFriendFound(activity, false);
    QlinkRecvDefaultActivity.callConnectPeer(activity, uin);
  }
  
  final QlinkRecvDefaultActivity activity;
}
