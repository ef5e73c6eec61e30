package com.tencent.qlink.activity;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.view.View;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

public class ContactClickListener
  implements View.OnClickListener
{
  final QlinkSendDefaultActivity activity;

  public ContactClickListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    QlinkProxyForQQ.getInstance().reportActionCount("0X8005CCD", 1);
    // The clicked view's tag must be a ContactData. Any other tag type throws ClassCastException.
    QlinkContactsRelativeLayout.ContactData localContactData = (QlinkContactsRelativeLayout.ContactData)paramView.getTag();
    QlinkSendDefaultActivity.setPeerUin(this.activity, localContactData.getUin());
    String str = String.valueOf(QlinkSendDefaultActivity.getPeerUin(this.activity));
    // The lookup key is the uin's string form. Version 29 on the first engine is reported
    // separately.
    if (29 == QlinkSendDefaultActivity.getApp(this.activity).getQlinkLogicEngine().queryProcessor(str)) {
      QlinkProxyForQQ.getInstance().reportActionCount("0X8004762", 1);
    } else if (27 == QlinkSendDefaultActivity.getApp(this.activity).getQlinkLogicEngine().queryProcessor(str)) {
      QlinkProxyForQQ.getInstance().reportActionCount("0X8004761", 1);
    } else {
      QlinkProxyForQQ.getInstance().reportActionCount("0X8004761", 1);
    }
    // Hands the uin, files, origin and URL data to the transfer activity, then finishes this one
    // so back does not return here.
    Intent localIntent = new Intent(this.activity, QlinkTransferActivity.class);
    localIntent.putExtra("_MODE_", 1);
    localIntent.putExtra("_UIN_", String.valueOf(QlinkSendDefaultActivity.getPeerUin(this.activity)));
    localIntent.putExtra("_FROM_SEARCH_PAGE_", true);
    localIntent.putExtra("_FROM_QLINK_START_", QlinkSendDefaultActivity.isFromQlinkStart(this.activity));
    localIntent.putExtra("string_filepaths", QlinkSendDefaultActivity.getFilePaths(this.activity));
    localIntent.putExtra("_MANUAL_RECV_", true);
    localIntent.putExtra("_URL_DATA_", QlinkSendDefaultActivity.getQrContent(this.activity));
    this.activity.startActivity(localIntent);
    // overridePendingTransition must come right after startActivity to take effect for this
    // transition.
    this.activity.overridePendingTransition(R.anim.qlink_switch_activity_in, R.anim.qlink_switch_activity_out);
    this.activity.finish();
  }
}
