/*
 * Dialog button listener that stops discovery whichever button was pressed, since which is
 * ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkDiscoverActivity;

public class DialogConfirmListener
  implements DialogInterface.OnClickListener
{
  final QlinkDiscoverActivity activity;
  
  public DialogConfirmListener(QlinkDiscoverActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    QlinkDiscoverActivity.stopDiscovery(this.activity);
  }
}
