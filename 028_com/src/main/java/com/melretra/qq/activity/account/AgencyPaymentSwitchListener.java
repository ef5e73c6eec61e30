/*
 * Handles a tap on an agency-payment row's switch by asking the adapter's activity to show a
 * confirmation dialog. A captured status of "1" brings up the cancel dialog and anything else the
 * open dialog, each with a message formatted around the card name string and given the row
 * position.
 */
package com.melretra.qq.activity.account;

import android.view.View;

import com.tencent.mobileqq.R;

final class AgencyPaymentSwitchListener
  implements View.OnClickListener
{
  private AgencyPaymentAdapter adapter;
  private String contractStatus;
  private int position;

  AgencyPaymentSwitchListener(AgencyPaymentAdapter adapter, String contractStatus, int position)
  {
    this.adapter = adapter;
    this.contractStatus = contractStatus;
    this.position = position;
  }

  public final void onClick(View view)
  {
    String cancelMessage;
    // The status is the one captured when the row was bound, not read again from the list.
    if ("1".equals(this.contractStatus))
    {
      // Only the cancel branch catches exceptions; a failure while formatting or showing the
      // dialog is printed and the tap ends there.
      try
      {
        cancelMessage = String.format(this.adapter.activity.getResources().getString(R.string.adapter_agency_payment_cancel_text), this.adapter.activity.getResources().getString(R.string.textCardMsgName));
        this.adapter.activity.showCancelContractDialog(cancelMessage, this.position);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

    }else{
      String openMessage = String.format(this.adapter.activity.getResources().getString(R.string.adapter_agency_payment_open), this.adapter.activity.getResources().getString(R.string.textCardMsgName));
      this.adapter.activity.showOpenContractDialog(openMessage, this.position);
    }
  }
}
