/*
 * Background task that builds a bitmap through the activity, hands it to the activity's handler as
 * message 111 with the bitmap as its object, and then clears the activity's bitmapTask field.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.TroopSeedActivity;

public class TroopSeedBitmapTask
  implements Runnable
{
  final TroopSeedActivity activity;
  
  private TroopSeedBitmapTask(TroopSeedActivity paramTroopSeedActivity)
  {
    this.activity = paramTroopSeedActivity;
  }
  
  public TroopSeedBitmapTask(TroopSeedActivity paramTroopSeedActivity, TroopSeedAccessTag paramTroopSeedAccessTag)
  {
    this(paramTroopSeedActivity);
  }
  
  @Override
  public void run()
  {
    Bitmap localBitmap = this.activity.createBitmap();
    this.activity.handler.obtainMessage(111, localBitmap).sendToTarget();
    this.activity.bitmapTask = null;
  }
}
