/*
 * Lays out the first text as vertical columns of characters over a background bitmap picked by
 * column layout, and draws each character twice: a light stroked outline, then a dark filled
 * glyph. The constructor converts the dp fields to pixels, builds both paints and then calls
 * layoutText. layoutText fills the lines list and sets the text size, column spacing, bounds and
 * layout mode, which getWidth, getHeight and onDraw read afterwards. The input filter is built
 * once with a limit of 20 and then reused.
 */
package dov.com.qq.im.capture.text;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApathyInputFilter;
import unnamed.ApathyTextCallback;

public class ApathyTextItem
  extends DynamicTextItem
{
  private Bitmap doubleBitmap;
  private int extraPadding;
  private TextPaint fillPaint;
  private int horizontalPadding = 4;
  private RectF boundsRect = new RectF();
  private RectF backgroundRect = new RectF();
  private Rect bitmapSrcRect = new Rect();
  private float minDivisor = 2.0F;
  private int itemWidth = 36;
  private InputFilter lengthFilter;
  private ArrayList<String> lines = new ArrayList();
  private int longTextSize = 180;
  private int shortTextSize = 95;
  private Bitmap singleBitmap;
  private Bitmap tripleBitmap;
  private int padding = 4;
  private int itemHeight = 36;
  private int columnOffset;
  /**
   * 1, 2 or 3 picks the single, double or triple bitmap in onDraw; both the one-column text of
   * several characters and the two-column text of up to 10 characters use 2.
   */
  private int layoutMode = 1;
  private int columnGap;
  private TextPaint strokePaint;
  private String rawText = "";
  private Resources resources;
  /**
   * Every computed text size is cut to 90% by scaleTextSize.
   */
  private float scaleFactor = 0.9F;
  /**
   * The first baseline sits 0.85 of a text size below the top padding.
   */
  private float topRatio = 0.85F;
  private float textSize;
  
  public ApathyTextItem(int index, @NonNull List<String> texts, Typeface typeface, Bitmap singleBitmap, Bitmap doubleBitmap, Bitmap tripleBitmap)
  {
    super(index, texts);
    this.singleBitmap = singleBitmap;
    this.doubleBitmap = doubleBitmap;
    this.tripleBitmap = tripleBitmap;
    this.resources = BaseApplicationImpl.getContext().getResources();
    // padding, itemWidth, horizontalPadding, itemHeight and both text sizes start in dp and are
    // replaced here by pixel values; this must happen before layoutText, which treats them as
    // pixels.
    this.padding = AIOUtils.dpToPx(this.padding, this.resources);
    this.itemWidth = AIOUtils.dpToPx(this.itemWidth, this.resources);
    this.horizontalPadding = AIOUtils.dpToPx(this.horizontalPadding, this.resources);
    this.itemHeight = AIOUtils.dpToPx(this.itemHeight, this.resources);
    this.shortTextSize = AIOUtils.dpToPx(this.shortTextSize, this.resources);
    this.longTextSize = AIOUtils.dpToPx(this.longTextSize, this.resources);
    this.extraPadding = this.padding;
    initPaints(typeface);
    // getLineCount returns 1, so only the first text is laid out even when more are passed.
    int count = Math.min(texts.size(), getLineCount());
    int i = 0;
    while (i < count)
    {
      layoutText(i, texts.get(i));
      i += 1;
    }
  }
  
  private void initPaints(Typeface typeface)
  {
    this.fillPaint = new TextPaint();
    this.fillPaint.setTypeface(typeface);
    this.fillPaint.setAntiAlias(true);
    this.fillPaint.setColor(Color.parseColor("#045389"));
    this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    this.fillPaint.setTextAlign(Paint.Align.CENTER);
    this.strokePaint = new TextPaint();
    this.strokePaint.setTypeface(typeface);
    this.strokePaint.setAntiAlias(true);
    this.strokePaint.setStyle(Paint.Style.STROKE);
    this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
    this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
    this.strokePaint.setTextAlign(Paint.Align.CENTER);
    this.strokePaint.setColor(Color.parseColor("#ddf3fd"));
    this.strokePaint.setStrokeWidth(AIOUtils.dpToPx(2.0F, this.resources));
    if (Build.VERSION.SDK_INT >= 21) {
      this.strokePaint.setShadowLayer(AIOUtils.dpToPx(1.0F, this.resources), AIOUtils.dpToPx(1.0F, this.resources), AIOUtils.dpToPx(1.0F, this.resources), Color.parseColor("#33000000"));
    }
  }
  
  @Override
  public boolean hasFixedLayout()
  {
    return true;
  }
  
  @Override
  public int getLineCount()
  {
    return 1;
  }
  
  @Override
  public float getWidth()
  {
    return this.boundsRect.width();
  }
  
  @Override
  public void layoutText(int index, String text)
  {
    super.layoutText(index, text);
    // Newlines are removed so that every character, including those typed after a line break, is
    // placed in a column.
    this.rawText = TroopFileUtils.processText(super.getProcessedText(index, new ApathyTextCallback(this))).replaceAll("\n", "");
    this.lines.clear();
    int length = this.rawText.length();
    // the text is split into vertical columns of up to 10 (long text) or 5 characters
    if (length > 10)
    {
      // For 14 characters the columns hold 10 and 4; characters past the 20th are dropped.
      this.lines.add(this.rawText.substring(0, 10));
      this.lines.add(this.rawText.substring(10, Math.min(20, length)));
      // longTextSize / 10 is integer division. With itemWidth 72 px and longTextSize 360 px,
      // min(36, 36.0) = 36, which scales to 32.4; the gap is (72 - 64.8) / 3 = 2.4, truncated to
      // 2, and it comes before and between the two columns.
      this.textSize = Math.min(this.longTextSize / 10, this.itemWidth / this.minDivisor);
      scaleTextSize();
      this.columnGap = ((int)((this.itemWidth - this.textSize * 2.0F) / 3.0F));
      this.columnOffset = this.columnGap;
      this.boundsRect.set(0.0F, 0.0F, this.itemWidth + this.horizontalPadding * 2, this.textSize * 10.0F + this.padding * 2 + this.extraPadding * 2);
      this.layoutMode = 3;
    }
    else if (length > 5)
    {
      this.lines.add(this.rawText.substring(0, 5));
      this.lines.add(this.rawText.substring(5, length));
      // For 7 characters with shortTextSize 190 px and itemWidth 72 px: min(190 / 5 = 38, 36.0) =
      // 36, which scales to 32.4; the columns hold 5 and 2 characters and the height allows 5
      // rows.
      this.textSize = ((int)Math.min(this.shortTextSize / 5, this.itemWidth / this.minDivisor));
      scaleTextSize();
      this.columnGap = ((int)((this.itemWidth - this.textSize * 2.0F) / 3.0F));
      this.columnOffset = this.columnGap;
      this.boundsRect.set(0.0F, 0.0F, this.itemWidth + this.horizontalPadding * 2, this.textSize * 5.0F + this.padding * 2 + this.extraPadding * 2);
      this.layoutMode = 2;
    }
    else if (length > 1)
    {
      this.lines.add(this.rawText);
      // One centred column: for 3 characters, min(72, 190 / 3 = 63) = 63, which scales to 56.7,
      // giving an offset of (72 - 56.7) / 2 = 7; the height grows with the character count.
      this.textSize = Math.min(this.itemWidth, this.shortTextSize / length);
      scaleTextSize();
      this.columnGap = 0;
      this.columnOffset = ((int)((this.itemWidth - this.textSize) / 2.0F));
      this.boundsRect.set(0.0F, 0.0F, this.itemWidth + this.horizontalPadding * 2, length * this.textSize + this.padding * 2 + this.extraPadding * 2);
      this.layoutMode = 2;
    }
    else
    {
      // This branch runs for 0 or 1 characters; the glyph takes the full item width before
      // scaling, and an empty string adds an empty column that draws nothing.
      this.lines.add(this.rawText);
      this.textSize = this.itemWidth;
      scaleTextSize();
      this.boundsRect.set(0.0F, 0.0F, this.itemWidth + this.horizontalPadding * 2, this.textSize + this.padding * 2 + this.extraPadding * 2);
      this.columnGap = 0;
      this.columnOffset = ((int)((this.itemWidth - this.textSize) / 2.0F));
      this.layoutMode = 1;
    }
    // The selection highlight is inset from the bounds by 1.2 times each padding.
    this.backgroundRect.set(this.boundsRect.left + this.horizontalPadding * 1.2F, this.boundsRect.top + this.padding * 1.2F, this.boundsRect.right - this.horizontalPadding * 1.2F, this.boundsRect.bottom - this.padding * 1.2F);
  }
  
  private void scaleTextSize()
  {
    this.textSize *= this.scaleFactor;
  }
  
  @Override
  public float getHeight()
  {
    return this.boundsRect.height();
  }
  
  @Override
  public boolean isTextEmpty()
  {
    return (TextUtils.isEmpty(this.rawText)) || (super.isTextEmpty());
  }
  
  @Override
  public InputFilter getInputFilter()
  {
    if (this.lengthFilter == null) {
      this.lengthFilter = new ApathyInputFilter(this, 20);
    }
    return this.lengthFilter;
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    Bitmap background;
    // The chosen bitmap is stretched over boundsRect, whatever its own size.
    if (1 == this.layoutMode) {
      background = this.singleBitmap;
    } else if (2 == this.layoutMode) {
      background = this.doubleBitmap;
    } else if (3 == this.layoutMode) {
      background = this.tripleBitmap;
    } else {
      background = null;
    }
    if (background != null)
    {
      this.bitmapSrcRect.set(0, 0, background.getWidth(), background.getHeight());
      canvas.drawBitmap(background, this.bitmapSrcRect, this.boundsRect, null);
    }
    if (super.isTextSelected(0)) {
      canvas.drawRoundRect(this.backgroundRect, 6.0F, 6.0F, getSelectionPaint());
    }
    this.fillPaint.setTextSize(this.textSize);
    this.strokePaint.setTextSize(this.textSize);
    // Both paints are centre-aligned, so x is the centre of the first column: horizontal padding
    // plus the column offset plus half a glyph.
    int x = (int)(this.horizontalPadding + this.columnOffset + this.textSize * 0.5D);
    int y = (int)(this.padding + this.textSize * this.topRatio + this.extraPadding);
    // columns run from right to left, so the last line is drawn leftmost
    int lineIndex = this.lines.size() - 1;
    while (lineIndex >= 0)
    {
      String line = this.lines.get(lineIndex);
      int length = line.length();
      int charIndex = 0;
      while (charIndex < length)
      {
        // The stroke is drawn first so that the filled glyph covers its inner half.
        canvas.drawText(line.substring(charIndex, charIndex + 1), x, y, this.strokePaint);
        canvas.drawText(line.substring(charIndex, charIndex + 1), x, y, this.fillPaint);
        y = (int)(y + this.textSize);
        charIndex += 1;
      }
      // The next column starts columnGap plus one glyph further right, and y goes back to the top
      // row.
      x = (int)(x + (this.columnGap + this.textSize));
      y = (int)(this.padding + this.textSize * this.topRatio + this.extraPadding);
      lineIndex -= 1;
    }
  }
}
