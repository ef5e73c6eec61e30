/*
 * Turns the troop manager callbacks of this FriendListObserver into RequestResultHandler messages
 * for types 4 to 8. A success whose result byte is 0 sends 0; any other result, or a failure,
 * sends 1. Other types are ignored.
 */
package unnamed;

import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.app.FriendListObserver;

public class TroopManagerObserver extends FriendListObserver
{
  final TroopRequestActivity activity;

  public TroopManagerObserver(TroopRequestActivity activity)
  {
    super();
    this.activity = activity;
  }

  protected void onTroopManagerSuccess(int type, byte result, String info)
  {
    if (type == 4 || type == 5 || type == 6 || type == 7)
    {
      if (result == 0)
      {
        this.activity.resultHandler.sendEmptyMessage(0);
        // For types 4 to 7 the activity is finished here directly as well, right after message 0
        // is queued.
        this.activity.finish();
      }
      else
      {
        this.activity.resultHandler.sendEmptyMessage(1);
      }
    }
    if (type == 8)
    {
      if (result == 0)
        this.activity.resultHandler.sendEmptyMessage(0);
      else
        this.activity.resultHandler.sendEmptyMessage(1);
    }
  }

  protected void onTroopManagerFailed(int type)
  {
    if (type == 4 || type == 5 || type == 6 || type == 7)
      this.activity.resultHandler.sendEmptyMessage(1);
    if (type == 8)
      this.activity.resultHandler.sendEmptyMessage(1);
  }
}
