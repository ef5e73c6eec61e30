/*
 * Describes one image for the scene animator: its drawable, sample size, optional source clip rect
 * and bounds rect, which GalleryComponent fills with the thumbnail's on-screen rect.
 * computeScaleMode compares the aspect ratio of a rect with that of a drawable.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class ImageItemInfo
{
  public Rect bounds;
  public boolean loaded;
  /**
   * Defaults to 2, the same code computeScaleMode returns for a rect that is relatively wider than
   * the image.
   */
  public int scaleType = 2;
  
  public static int computeScaleMode(Rect paramRect, Drawable paramDrawable)
  {
    float f1 = paramRect.width();
    float f2 = paramRect.height();
    float f3 = paramDrawable.getIntrinsicWidth();
    float f4 = paramDrawable.getIntrinsicHeight();
    if ((f1 <= 0.0F) || (f2 <= 0.0F) || (f3 <= 0.0F) || (f4 <= 0.0F)) {
      return 0;
    }
    // The ratio is rect aspect divided by drawable aspect. Example: a 200x100 rect and a 100x100
    // drawable give 200*100/(100*100)=2, so the result is 2. A narrower rect gives 1, and matching
    // aspects give 0.
    float f5 = f1 * f4 / (f2 * f3);
    if (f5 < 1.0F) {
      return 1;
    }
    if (f5 > 1.0F) {
      return 2;
    }
    return 0;
  }
  
  public abstract Drawable getDrawable();
  
  public Rect getBoundsRect()
  {
    return this.bounds;
  }

  
  public abstract int getSampleSize();
  
  public Rect getSourceRect()
  {
    return null;
  }
  
  public int getScaleType()
  {
    return this.scaleType;
  }
  
  public void setScaleType(int paramInt)
  {
    this.scaleType = paramInt;
  }
  
  public int getBorder()
  {
    return 0;
  }
  
  public int getOffsetY()
  {
    return 0;
  }
  
  public boolean canShow(boolean paramBoolean)
  {
    return true;
  }
}
