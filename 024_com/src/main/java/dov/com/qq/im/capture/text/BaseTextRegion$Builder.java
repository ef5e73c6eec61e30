/*
 * Collects a region's background bitmap, offset, size, per-line character counts, line limit and
 * typeface, converting the offset and size from dp to pixels, and turns them into a
 * BaseTextRegion. build creates a new region, copies every field into it and then has the region
 * compute its two font sizes. The setters return the builder so calls can be chained; offsetX,
 * offsetY and maxLines are public and can also be set directly, without conversion.
 */
package dov.com.qq.im.capture.text;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;

public class BaseTextRegion$Builder
{
  public Bitmap bitmap;
  int firstLineChars = 0;
  int height = 0;
  public int maxLines = 2;
  public int offsetX;
  public int offsetY;
  int secondLineChars = 0;
  public Typeface typeface;
  int width = 0;
  
  void applyTo(BaseTextRegion region)
  {
    region.bitmap = this.bitmap;
    region.offsetX = this.offsetX;
    region.offsetY = this.offsetY;
    region.width = this.width;
    region.height = this.height;
    region.firstLineChars = this.firstLineChars;
    region.secondLineChars = this.secondLineChars;
    region.typeface = this.typeface;
    // These run after width, height and typeface are copied because fitTextSize reads them from
    // the region; the first size is fitted to firstLineChars characters and the second to
    // secondLineChars.
    region.firstLineFontSize = region.fitTextSize(region.firstLineChars);
    region.secondLineFontSize = region.fitTextSize(region.secondLineChars);
    region.maxLines = this.maxLines;
  }
  
  public BaseTextRegion build()
  {
    BaseTextRegion region = new BaseTextRegion();
    applyTo(region);
    return region;
  }
  
  public int dpToPx(float dp)
  {
    return AIOUtils.dpToPx(dp, BaseApplicationImpl.getApplication().getResources());
  }
  
  public BaseTextRegion$Builder setBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
    return this;
  }
  
  public BaseTextRegion$Builder setOffset(float offsetX, float offsetY)
  {
    this.offsetX = dpToPx(offsetX);
    this.offsetY = dpToPx(offsetY);
    return this;
  }
  
  public BaseTextRegion$Builder setSize(float width, float height, int firstLineChars, int secondLineChars)
  {
    this.width = dpToPx(width);
    this.height = dpToPx(height);
    this.firstLineChars = firstLineChars;
    this.secondLineChars = secondLineChars;
    return this;
  }
  
  public BaseTextRegion$Builder setTypeface(Typeface typeface)
  {
    this.typeface = typeface;
    return this;
  }
}
