/*
 * Draws one editable text over a background bitmap picked from a list of candidate regions.
 * layoutText lays out the current text once per region through fitLayout, which shrinks the font
 * until the text fits, then chooses one region by fit, area coverage and line count. It stores
 * that region's layouts and text size in shared fields. onDraw paints the region bitmap and
 * centres the stored layouts in the region box, drawing the optional stroke and offset outline
 * passes before the text. getWidth, getHeight and onDraw read currentRegion, so layoutText must
 * run first.
 */
package dov.com.qq.im.capture.text;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasicTextRegionInputFilter;

public class BasicTextRegionTextItem
  extends DynamicTextItem
{
  private float backgroundPadding;
  private Paint bitmapPaint;
  /**
   * Stays null until layoutText selects a region; reading the size or drawing before that
   * dereferences null.
   */
  BaseTextRegion currentRegion = null;
  float drawX = 0.0F;
  float drawY = 0.0F;
  /**
   * Laid out with outlinePaint; drawn behind textLayout for the stroke and outline passes.
   */
  StaticLayout fillLayout;
  boolean hasOutline = false;
  boolean hasStroke = false;
  private RectF backgroundRect = new RectF();
  /**
   * Candidate regions; layoutText needs at least one entry, since it reads index size() - 1.
   */
  ArrayList<BaseTextRegion> regions = new ArrayList();
  Resources resources = BaseApplicationImpl.getContext().getResources();
  private InputFilter lengthFilter;
  private TextPaint textPaint = new TextPaint();
  float textWidth = 0.0F;
  float textHeight = 0.0F;
  private int outlineColor;
  private TextPaint outlinePaint;
  private int outlineWidth;
  private int strokeColor;
  private int strokeWidth;
  private int outlineOffsetX;
  private int outlineOffsetY;
  
  /**
   * Static entry point for the private setOutline; the width and offsets are given in dp.
   */
  static void applyOutline(BasicTextRegionTextItem item, float width, float offsetX, float offsetY, int color)
  {
    item.setOutline(width, offsetX, offsetY, color);
  }
  
  /**
   * Both paints start opaque black; the outline paint fills and strokes with round joins at a
   * default width of 3 dp.
   */
  public BasicTextRegionTextItem(int index, @NonNull List<String> texts)
  {
    super(index, texts);
    this.textPaint.setAntiAlias(true);
    this.textPaint.setColor(-16777216);
    this.bitmapPaint = new Paint();
    this.bitmapPaint.setAntiAlias(true);
    this.outlinePaint = new TextPaint();
    this.outlinePaint.setAntiAlias(true);
    this.outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    this.outlinePaint.setStrokeJoin(Paint.Join.ROUND);
    this.outlinePaint.setColor(-16777216);
    this.outlinePaint.setStrokeWidth(AIOUtils.dpToPx(3.0F, BaseApplicationImpl.getContext().getResources()));
  }
  
  /**
   * Calling this always switches the outline on; the width and offsets are converted to pixels
   * once here, not on every draw.
   */
  private void setOutline(float width, float offsetX, float offsetY, int color)
  {
    this.hasOutline = true;
    if (this.hasOutline)
    {
      this.outlineColor = color;
      this.outlineWidth = AIOUtils.dpToPx(width, BaseApplicationImpl.getApplication().getResources());
      this.outlineOffsetX = AIOUtils.dpToPx(offsetX, BaseApplicationImpl.getApplication().getResources());
      this.outlineOffsetY = AIOUtils.dpToPx(offsetY, BaseApplicationImpl.getApplication().getResources());
    }
  }
  
  public void setTextColor(int color)
  {
    this.textPaint.setColor(color);
  }
  
  public void setTypeface(Typeface typeface)
  {
    this.textPaint.setTypeface(typeface);
    this.outlinePaint.setTypeface(typeface);
  }
  
  /**
   * When disabled, the old width and color are kept, but onDraw skips the stroke pass.
   */
  final void setStroke(boolean enabled, float width, int color)
  {
    this.hasStroke = enabled;
    if (this.hasStroke)
    {
      this.strokeWidth = AIOUtils.dpToPx(width, BaseApplicationImpl.getContext().getResources());
      this.strokeColor = color;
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
    return this.currentRegion.bitmap.getWidth();
  }
  
  @Override
  public void layoutText(int index, String text)
  {
    super.layoutText(index, text);
    String currentText = super.getText(index);
    // Empty text becomes two spaces, so every region still gets a layout to measure and choose
    // from.
    String formattedText = formatText(10, TextUtils.isEmpty(currentText) ? "  " : currentText);
    Point[] offsets = new Point[this.regions.size()];
    float[] textSizes = new float[this.regions.size()];
    boolean[] fits = new boolean[this.regions.size()];
    StaticLayout[] textLayouts = new StaticLayout[this.regions.size()];
    StaticLayout[] fillLayouts = new StaticLayout[this.regions.size()];
    int[] lineCounts = new int[this.regions.size()];
    int i = 0;
    while (i < this.regions.size())
    {
      offsets[i] = new Point(0, 0);
      BaseTextRegion region = this.regions.get(i);
      fits[i] = false;
      // fitLayout leaves its last attempt in textLayout and fillLayout, which are captured next;
      // if nothing fitted, they hold the smallest size it tried.
      fits[i] = fitLayout(region.width, region.height, region.secondLineFontSize, region.firstLineFontSize, formattedText, region.firstLineChars, region.maxLines, offsets[i]);
      textLayouts[i] = this.textLayout;
      fillLayouts[i] = this.fillLayout;
      // Records the size the fit ended at, so the shared paints can be set back to it once a
      // region is chosen.
      textSizes[i] = this.textLayout.getPaint().getTextSize();
      i += 1;
    }
    float[] scales = new float[this.regions.size()];
    i = 0;
    while (i < this.regions.size())
    {
      BaseTextRegion region = this.regions.get(i);
      this.textPaint.setTextSize(textSizes[i]);
      this.outlinePaint.setTextSize(textSizes[i]);
      lineCounts[i] = textLayouts[i].getLineCount();
      if (fits[i])
      {
        float regionWidth = AIOUtils.dpToPx(region.width, this.resources);
        // Coverage example: a 200 x 100 px region holding a 150 px wide, 80 px tall layout gives
        // 12000 / 20000 = 0.6.
        float regionHeight = AIOUtils.dpToPx(region.height, this.resources);
        // share of the region area covered by the text
        scales[i] = (textLayouts[i].getHeight() * getLayoutWidth(textLayouts[i]) / (regionWidth * regionHeight));
      }
      else
      {
        scales[i] = 0.0F;
      }
      if (QLog.isColorLevel()) {
        QLog.i("BasicTextRegionTextItem", 2, "scale:" + scales[i] + " index:" + i);
      }
      i += 1;
    }
    // The scan runs from the last region to the first. A fitting region wins over one that does
    // not fit; otherwise the one with more coverage wins.
    int selected = this.regions.size() - 1;
    i = this.regions.size() - 1;
    while (i >= 0)
    {
      // Example: fits {true, true}, scales {0.6, 0.5}, lines {2, 1}. The scan starts at 1; at i =
      // 0 the higher scale is refused because both fit and it needs more lines, so region 1 stays.
      // On equal scores the later index is kept.
      if ((fits[i]) && (!fits[selected])) {
        selected = i;
      } else if ((scales[i] > scales[selected]) && !((fits[i]) && (fits[selected]) && (lineCounts[i] > lineCounts[selected]))) {
        selected = i;
      }
      i -= 1;
    }
    if (QLog.isColorLevel()) {
      QLog.i("BasicTextRegionTextItem", 2, "curIndex:" + selected);
    }
    this.currentRegion = this.regions.get(selected);
    this.textLayout = textLayouts[selected];
    this.fillLayout = fillLayouts[selected];
    // Region fitting changed the shared paints' size, so the chosen region's size is applied again
    // before drawing.
    this.textPaint.setTextSize(textSizes[selected]);
    this.outlinePaint.setTextSize(textSizes[selected]);
  }
  
  @Override
  public float getHeight()
  {
    return this.currentRegion.bitmap.getHeight();
  }
  
  @Override
  public int getTextPadding()
  {
    return 0;
  }
  
  // tries text sizes from maxTextSize down to minTextSize until the text fits the region
  private boolean fitLayout(int width, int height, int maxTextSize, int minTextSize, String text, int firstLineChars, int maxLines, Point offset)
  {
    // A size fails when the text spills past the second line. It also fails when the text has at
    // least firstLineChars characters but the first line breaks earlier, or when the layout is
    // taller than height. Example: 12 characters, firstLineChars 8, first line ending at 6 means
    // the next smaller size is tried.
    while (maxTextSize >= minTextSize)
    {
      this.textPaint.setTextSize(maxTextSize);
      this.outlinePaint.setTextSize(maxTextSize);
      StaticLayout layout = StaticLayoutWithMaxLines.create(text, 0, text.length(), this.textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false, null, 0, maxLines);
      StaticLayout outlineLayout = StaticLayoutWithMaxLines.create(text, 0, text.length(), this.outlinePaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false, null, 0, maxLines);
      this.textLayout = layout;
      this.fillLayout = outlineLayout;
      int fits = 1;
      if (layout.getLineCount() > 1)
      {
        if (layout.getLineVisibleEnd(1) < text.length()) {
          fits = 0;
        }
        if (QLog.isColorLevel()) {
          QLog.d("BasicTextRegionTextItem", 2, "[" + text.length() + "," + firstLineChars + "," + layout.getLineEnd(0));
        }
        if ((text.length() >= firstLineChars) && (layout.getLineEnd(0) < firstLineChars)) {
          fits = 0;
        }
      }
      if (QLog.isColorLevel()) {
        QLog.d("BasicTextRegionTextItem", 2, "==>" + layout.getHeight() + " ==>" + height + " ==>" + maxTextSize + " ==>" + minTextSize);
      }
      if (layout.getHeight() > height) {
        fits = 0;
      }
      if (fits != 0)
      {
        // On success offset holds the spare horizontal and vertical space; after a failed size it
        // is reset to zero.
        offset.set((int)(width - super.getLayoutWidth(layout)), (int)(height - layout.getHeight()));
        return true;
      }
      offset.set(0, 0);
      maxTextSize -= 1;
    }
    // All sizes failed; textLayout and fillLayout stay at minTextSize for the caller to use.
    return false;
  }
  
  @Override
  public InputFilter getInputFilter()
  {
    // Created on first request and reused, so every caller gets the same filter instance.
    if (this.lengthFilter == null) {
      this.lengthFilter = new BasicTextRegionInputFilter(this, 20);
    }
    return this.lengthFilter;
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    canvas.save();
    // The bitmap is drawn at the item origin; the text is then placed relative to the region box
    // inside it.
    canvas.drawBitmap(this.currentRegion.bitmap, 0.0F, 0.0F, this.bitmapPaint);
    if (this.textLayout != null)
    {
      this.textWidth = super.getLayoutWidth(this.textLayout);
      this.textHeight = this.textLayout.getHeight();
      // Centres the text inside the region box; offsetX 10, width 200 and textWidth 150 give drawX
      // 10 + 25 = 35.
      this.drawX = (this.currentRegion.offsetX + (this.currentRegion.width - this.textWidth) / 2.0F);
      this.drawY = (this.currentRegion.offsetY + (this.currentRegion.height - this.textHeight) / 2.0F);
      canvas.translate(this.drawX, this.drawY);
      // Passes run from back to front: stroke, then offset outline, then the text itself on top.
      if (this.hasStroke)
      {
        this.outlinePaint.setStrokeWidth(this.strokeWidth);
        this.outlinePaint.setColor(this.strokeColor);
        this.fillLayout.draw(canvas);
      }
      if (this.hasOutline)
      {
        this.outlinePaint.setStrokeWidth(this.outlineWidth);
        this.outlinePaint.setColor(this.outlineColor);
        canvas.translate(this.outlineOffsetX, this.outlineOffsetY);
        this.fillLayout.draw(canvas);
        // Undoes the outline shift so the main text is drawn at the centred position.
        canvas.translate(-this.outlineOffsetX, -this.outlineOffsetY);
      }
      this.textLayout.draw(canvas);
      if (super.isTextSelected(0))
      {
        // The selection box is in translated coordinates, so it surrounds the text grown by
        // backgroundPadding on each side.
        this.backgroundRect.left = (0.0F - this.backgroundPadding);
        this.backgroundRect.top = (0.0F - this.backgroundPadding);
        this.backgroundRect.right = (this.textWidth + this.backgroundPadding);
        this.backgroundRect.bottom = (this.textHeight + this.backgroundPadding);
        canvas.drawRoundRect(this.backgroundRect, 6.0F, 6.0F, getSelectionPaint());
      }
    }
    // Restores the canvas state saved on entry, undoing the centring translate for later drawing.
    canvas.restore();
  }
}
