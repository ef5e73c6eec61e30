/*
 * Turns troop-manager callbacks into messages on TroopRequestActivity.handler: message 0 for
 * success, and message 1 for a nonzero result byte or a failure.
 */
package unnamed;

import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.app.FriendListObserver;

public class TroopManagerObserver
  extends FriendListObserver
{
  final TroopRequestActivity activity;
  
  public TroopManagerObserver(TroopRequestActivity paramTroopRequestActivity)
  {
    this.activity = paramTroopRequestActivity;
  }
  
  protected void onTroopManagerSuccess(int paramInt1, byte paramByte, String paramString)
  {
    // Operations 4 to 7 with result byte 0 also finish the activity directly after posting message
    // 0, while operation 8 only posts the message.
    if ((paramInt1 == 4) || (paramInt1 == 5) || (paramInt1 == 6) || (paramInt1 == 7)) {
      if (paramByte == 0)
      {
        this.activity.handler.sendEmptyMessage(0);
        this.activity.finish();
      }
      else
      {
        this.activity.handler.sendEmptyMessage(1);
      }
    }
    if (paramInt1 == 8) {
      if (paramByte == 0) {
        this.activity.handler.sendEmptyMessage(0);
      } else {
        this.activity.handler.sendEmptyMessage(1);
      }
    }
  }
  
  protected void onTroopManagerFailed(int paramInt)
  {
    // Failures of operations 4 to 8 all post message 1; other operation codes are ignored.
    if ((paramInt == 4) || (paramInt == 5) || (paramInt == 6) || (paramInt == 7)) {
      this.activity.handler.sendEmptyMessage(1);
    }
    if (paramInt == 8) {
      this.activity.handler.sendEmptyMessage(1);
    }
  }
}
