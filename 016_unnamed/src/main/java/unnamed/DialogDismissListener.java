/*
 * Stops discovery on the QlinkDiscoverActivity whenever the dialog this listener is attached to
 * gets dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkDiscoverActivity;

public class DialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final QlinkDiscoverActivity activity;
  
  public DialogDismissListener(QlinkDiscoverActivity activity) {
    this.activity = activity;
  }
  
  public void onDismiss(DialogInterface dialog) {
    QlinkDiscoverActivity.stopDiscovery(this.activity);
  }
}
