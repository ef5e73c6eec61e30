/*
 * On a message with what 1, rebinds the owner name of every visible file row whose tag is a
 * TroopFileItem, using the activity's app and troopUin. Other messages, and a list view that is
 * still null, are ignored; rows off screen are left as they are.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.troop.activity.TroopFileBroswerActivity;
import com.tencent.mobileqq.troop.data.TroopFileItem;

public class FileItemRefreshHandler
  extends Handler
{
  final TroopFileBroswerActivity activity;
  
  public FileItemRefreshHandler(TroopFileBroswerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    if ((msg.what != 1) || (this.activity.fileListView == null)) {
      return;
    }
    int first = this.activity.fileListView.getFirstVisiblePosition();
    int i = first;
    // Both ends are inclusive: with first 10 and last 14, positions 10 to 14 map to children 0 to
    // 4.
    while (i <= this.activity.fileListView.getLastVisiblePosition())
    {
      // children are counted from the first visible row, positions from the top of the list
      View row = this.activity.fileListView.getChildAt(i - first);
      if (row != null)
      {
        Object tag = row.getTag();
        if ((tag != null) && ((tag instanceof TroopFileItem))) {
          ((TroopFileItem)tag).bindOwnerName(this.activity.app, this.activity.troopUin);
        }
      }
      i += 1;
    }
  }
}
