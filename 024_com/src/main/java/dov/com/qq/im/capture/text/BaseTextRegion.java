/*
 * Describes one place on a background bitmap where text can go: pixel offset and size, character
 * counts for the first and second lines, a line limit, a typeface, and the two font sizes that the
 * builder gets from fitTextSize.
 */
package dov.com.qq.im.capture.text;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;

public class BaseTextRegion
{
  public Bitmap bitmap;
  int firstLineChars = 0;
  public int firstLineFontSize;
  int height = 0;
  public int maxLines = 2;
  public int offsetX;
  public int offsetY;
  int secondLineChars = 0;
  public int secondLineFontSize;
  public Typeface typeface;
  int width = 0;
  
  public int dpToPx(float dp)
  {
    return AIOUtils.dpToPx(dp, BaseApplicationImpl.getApplication().getResources());
  }
  
  // largest text size at which the given number of characters fits into the region on one line
  public int fitTextSize(int charCount)
  {
    // The sample is charCount copies of one character, so the result depends only on that count
    // and the typeface.
    StringBuilder sample = new StringBuilder();
    for (int i = 0; i < charCount; i++) {
      sample.append("\u6211");
    }
    TextPaint textPaint = new TextPaint();
    if (this.typeface != null) {
      textPaint.setTypeface(this.typeface);
    }
    textPaint.setShadowLayer(dpToPx(3.0F), dpToPx(5.0F), dpToPx(5.0F), -1);
    // The search starts at 100 dp and drops by one pixel each pass until the one-line sample is no
    // wider than width and its layout no taller than height; the loop exits only through the
    // return.
    int textSize = AIOUtils.dpToPx(100.0F, BaseApplicationImpl.getApplication().getResources());
    for (;;)
    {
      textPaint.setTextSize(textSize);
      StaticLayout layout = StaticLayoutWithMaxLines.create(sample, 0, sample.length(), textPaint, this.width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false, null, 0, 1);
      if (textPaint.measureText(sample.toString()) > this.width) {
        textSize -= 1;
        continue;
      }
      if (layout.getHeight() <= this.height) {
        return textSize;
      }
      textSize -= 1;
    }
  }
}
