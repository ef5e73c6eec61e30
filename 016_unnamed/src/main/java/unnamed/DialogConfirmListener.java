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
  
  /**
   * The rescan button searches again.
   */
  public void onClick(DialogInterface dialog, int which)
  {
    QlinkDiscoverActivity.rescan(this.activity);
  }
}
