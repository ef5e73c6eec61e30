/*
 * Pairs a decoded Bitmap with the sample size value that comes with it.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapResult
{
  public Bitmap bitmap;
  public int sampleSize;

  public BitmapResult(Bitmap bitmap, int sampleSize)
  {
    this.bitmap = bitmap;
    this.sampleSize = sampleSize;
  }
}
