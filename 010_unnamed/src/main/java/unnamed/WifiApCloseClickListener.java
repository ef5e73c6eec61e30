/*
 * Closes the stored Wi-Fi hotspot dialog, if there is one, and finishes the screen; the
 * dialog-button form passes a null view, which the view form never reads.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;

public class WifiApCloseClickListener
  implements View.OnClickListener, DialogInterface.OnClickListener
{
  final QlinkSendDefaultActivity activity;

  public WifiApCloseClickListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // A null dialog is skipped, so the screen still finishes.
    if (QlinkSendDefaultActivity.getWifiApDialog(this.activity) != null) {
      QlinkSendDefaultActivity.getWifiApDialog(this.activity).dismiss();
    }
    this.activity.finish();
  }

  /** The same, as a dialog's button. */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    onClick((View) null);
  }
}
