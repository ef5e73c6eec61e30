/*
 * Reacts to a tap on a contact by storing the chosen peer on the activity, reporting a statistic
 * picked by that peer's state, and handing off to QlinkTransferActivity. The peer uin, file paths,
 * QR content and start-flow flag are all read back from the activity after the peer is stored, so
 * the uin has to be set first. The activity finishes once the transfer screen has been started.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

public class ContactClickListener2 implements View.OnClickListener {
  
  final QlinkSendDefaultActivity activity;
  
  public ContactClickListener2(QlinkSendDefaultActivity parent) {
    activity = parent;
  }

  @Override
  public void onClick(View view) {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZ4nnpGMUSIMGKj7TeUXvTTqlI7UvyfoDGIQrq3ZBPhfoJfY9g/ThTP5OPNrdTme6u4dBxJfLbZZwuQX5N0LtgskKfzK3TYOwMKyldOg42gnw==");
    QlinkProxyForQQ.getInstance().report("0X8005CCD", 1);
    // The tapped view's tag must be a ContactData: any other tag fails the cast, and a null tag
    // fails at getUin.
    QlinkContactsRelativeLayout.ContactData contact = (QlinkContactsRelativeLayout.ContactData)view.getTag();
    QlinkSendDefaultActivity.setPeerUin(activity, contact.getUin());
    // The stored uin is read back and turned into a string, which is the form used by both the
    // peer-state lookup and the intent extra.
    String uin = String.valueOf(QlinkSendDefaultActivity.getPeerUin(activity));
    // Peer state 29 reports one code, and any other state, 27 included, reports the other code.
    if(29 == QlinkSendDefaultActivity.getAppFromSend(activity).getQlinkLogicEngine().getPeerState(uin)) {
        QlinkProxyForQQ.getInstance().report("0X8004762", 1);
    }
    else if(27 == QlinkSendDefaultActivity.getAppForRefresh(activity).getQlinkLogicEngine().getPeerState(uin)) {
        QlinkProxyForQQ.getInstance().report("0X8004761", 1);
    }
    else {
        QlinkProxyForQQ.getInstance().report("0X8004761", 1);
    }

    Intent intent = new Intent(activity, QlinkTransferActivity.class);
    intent.putExtra("_MODE_", 1);
    intent.putExtra("_UIN_", String.valueOf(QlinkSendDefaultActivity.getPeerUin(activity)));
    intent.putExtra("_FROM_SEARCH_PAGE_", true);
    intent.putExtra("_FROM_QLINK_START_", QlinkSendDefaultActivity.isFromQlinkStart(activity));
    intent.putExtra("string_filepaths", QlinkSendDefaultActivity.getFilePaths(activity));
    intent.putExtra("_MANUAL_RECV_", true);
    intent.putExtra("_URL_DATA_", QlinkSendDefaultActivity.getQrContent(activity));
    activity.startActivity(intent);
    activity.overridePendingTransition(2131034130, 2131034131);
    activity.finish();
  }

}
