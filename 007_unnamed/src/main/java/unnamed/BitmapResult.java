/*
 * Holds a bitmap together with the integer sample size that travels with it.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapResult {
  public Bitmap bitmap;
  public int sampleSize;

  public BitmapResult(Bitmap bitmap, int sampleSize) {
    this.bitmap = bitmap;
    this.sampleSize = sampleSize;
  }
}
