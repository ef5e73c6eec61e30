package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

/**
 * A tap on a phone found nearby asks to connect to it: the connect page (QlinkAdjudicationActivity)
 * opens for that uin and nick ("string_bundle").
 */
public class DiscoverContactClickListener implements View.OnClickListener {
  final QlinkDiscoverActivity activity;
  
  public DiscoverContactClickListener(QlinkDiscoverActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    // The view's tag must hold a ContactData; a different tag throws ClassCastException here.
    QlinkContactsRelativeLayout.ContactData clickedContact = (QlinkContactsRelativeLayout.ContactData) v.getTag();
    String uin = String.valueOf(clickedContact.getUin());
    QlinkAppUtil.Log.info("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.DEFAULT_TYPE, "user click contact:" + uin);
    
    // A phone that has gone since it was drawn ends the click here.
    if (!this.activity.contactMap.containsKey(uin)) {
      QlinkAppUtil.Log.warn("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.DEFAULT_TYPE, "user click. not find info of contact:" + uin);
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("string_uin", uin);
    bundle.putString("string_nick", clickedContact.getNick());
    Intent intent = new Intent(this.activity, QlinkAdjudicationActivity.class);
    intent.putExtra("string_bundle", bundle);
    this.activity.startActivity(intent);
  }
}
