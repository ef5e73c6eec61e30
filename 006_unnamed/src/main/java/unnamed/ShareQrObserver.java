/*
 * Runnable that builds the group QR bitmap, hands it to the activity's handler as the object of
 * message 111, then clears qrTask.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.TroopSeedActivity;

public class ShareQrObserver
  implements Runnable
{
  final TroopSeedActivity activity;
  
  private ShareQrObserver(TroopSeedActivity paramTroopSeedActivity)
  {
    this.activity = paramTroopSeedActivity;
  }
  
  /**
   * The SeedDismissListener argument is not stored; only the activity is kept.
   */
  public ShareQrObserver(TroopSeedActivity paramTroopSeedActivity, SeedDismissListener paramSeedDismissListener)
  {
    this(paramTroopSeedActivity);
  }
  
  public void run()
  {
    Bitmap localBitmap = this.activity.buildGroupQrBitmap();
    this.activity.handler.obtainMessage(111, localBitmap).sendToTarget();
    this.activity.qrTask = null;
  }
}
