/*
 * A plain View that draws text from a StaticLayout it builds itself. setText picks a width from
 * fixedWidth or the measured text. If the text is wider than maxWidth, it hands off to
 * setText(text, width), which cuts the string and appends "...". Built layouts are cached by
 * string in layoutCache, and paint setters that change bold, color or size clear the cache so
 * later layouts are rebuilt, but they do not rebuild the layout already shown. setLayout stores
 * the layout and requests a new layout pass; onMeasure sizes the view from the layout or from
 * fixedWidth and fixedHeight, and onDraw draws the layout at the view's origin.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.huanji.utils.ViewUtils;

import java.util.HashMap;

public class TXTextView extends View
{
	private Layout layout;
  private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
  public int fixedHeight;
  public int fixedWidth;
  public int measuredHeight;
  public int measuredWidth;
  private int layoutHeight;
  private int layoutWidth;
  /**
   * Keyed by the string form of the text; the value is the Layout built for it.
   */
  private HashMap layoutCache = new HashMap();
  public int maxWidth;
  TextPaint textPaint;

  /**
   * This constructor creates a default textPaint, so setMaxEms, setBold, setTextColor and
   * setTextSize can be called before a setText call.
   */
  public TXTextView(Context context)
  {
    super(context);
    this.textPaint = new TextPaint(1);
  }

  /**
   * Unlike the one-argument constructor, this sets density, a default size, the summary_grey color
   * and left alignment.
   */
  public TXTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.textPaint = new TextPaint(1);
    this.textPaint.density = getContext().getResources().getDisplayMetrics().density;
    this.textPaint.setTextSize(ViewUtils.a(16.0F));
    this.textPaint.setColor(getContext().getResources().getColor(R.color.summary_grey));
    this.textPaint.setTextAlign(Paint.Align.LEFT);
  }

  /**
   * Accepted and ignored, so callers written for TextView still compile and run.
   */
  public void setCompoundDrawablePadding(int pad)
  {
  }

  public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom)
  {
  }

  public void setLayout(Layout newLayout)
  {
    this.layout = newLayout;
    if ((this.layout.getWidth() != this.layoutWidth) || (this.layout.getHeight() != this.layoutHeight))
    {
      this.layoutWidth = this.layout.getWidth();
      this.layoutHeight = this.layout.getHeight();
    }

    requestLayout();
  }

  /**
   * getFontMetricsInt(null) returns the font's recommended line spacing in pixels, so 10 ems at a
   * spacing of 21 gives 210. It uses the current text size, so it should follow setTextSize.
   */
  public void setMaxEms(int maxEms)
  {
    this.maxWidth = (maxEms * this.textPaint.getFontMetricsInt(null));
  }

  public final void setText(int resId)
  {
    setText(getContext().getResources().getText(resId));
  }

  public void setText(CharSequence text)
  {
    // Text equal to what the current layout already shows is ignored, which skips rebuilding and
    // re-measuring.
    if ((text == null) || ((this.layout != null) && (TextUtils.equals(this.layout.getText(), text))))
      return;

    if ((this.layoutCache != null) && (this.layoutCache.get(text.toString()) != null))
    {
      setLayout((Layout)this.layoutCache.get(text.toString()));

      return;
    }

    if (this.textPaint == null) {
      this.textPaint = new TextPaint(1);
    }

    int width = 0;
    if (this.fixedWidth > 0) {
      width = this.fixedWidth;
    }
    else {
      width = (int)this.textPaint.measureText(text.toString());
    }
    // The text is compared against maxWidth by its measured width, even when fixedWidth is set.
    // The delegate is then always in the ellipsis branch, so the two methods do not call each
    // other in a loop.
    if ((this.maxWidth > 0) && (this.maxWidth < (int)this.textPaint.measureText(text.toString()))) {
      setText(text, this.maxWidth);
    }
    else if (this.textPaint != null)
    {
      StaticLayout staticLayout = new StaticLayout(text, this.textPaint, width, this.alignment, 1.0F, 0.0F, true);
      setLayout(staticLayout);
      if (this.layoutCache != null)
        this.layoutCache.put(text.toString(), staticLayout);
    }
  }

  public void setText(CharSequence text, int width)
  {
    if (text == null) {
      return;
    }
    if (this.textPaint == null) {
      this.textPaint = new TextPaint(1);
    }

    int limit = width;
    // The width limit is the smaller of the argument and maxWidth, when maxWidth is set.
    if ((this.maxWidth > 0) && (this.maxWidth < width)) {
      limit = this.maxWidth;
    }
    int textWidth = (int)this.textPaint.measureText(text.toString());
    // An empty string measures 0 and is passed back to setText(text). In that call the text fits
    // within maxWidth, so it does not recurse back here.
    if ((textWidth <= 0) || (textWidth <= limit))
    {
      setText(text);

      return;
    }

    // The kept length scales with limit over measured width, minus one for room; a limit of 100, a
    // width of 250 and 20 characters keep (int)(0.4 * 20) - 1 = 7 characters plus "...".
    String ellipsized = text.toString().substring(0, (int)((float) limit / textWidth * text.toString().length()) - 1) + "...";
    if ((this.layout != null) && (TextUtils.equals(this.layout.getText(), ellipsized)))
      return;

    if ((this.layoutCache != null) && (this.layoutCache.get(ellipsized) != null))
    {
      setLayout((Layout)this.layoutCache.get(ellipsized));

      return;
    }

    StaticLayout staticLayout = new StaticLayout(ellipsized, this.textPaint, limit, this.alignment, 1.0F, 0.0F, true);
    setLayout(staticLayout);
    if (this.layoutCache != null)
      this.layoutCache.put(text.toString(), staticLayout);
  }

  public void setBold(Boolean bold)
  {
    // The cache is cleared because layouts built with the old weight would otherwise be reused for
    // the same strings.
    this.textPaint.setFakeBoldText(bold.booleanValue());
    if (this.layoutCache != null)
      this.layoutCache.clear();
  }

  public void setTextAlignment(Layout.Alignment align)
  {
    this.alignment = align;
  }

  public void setTextColor(int color)
  {
    if (color == 0) {
      throw new NullPointerException();
    }
    if (color != this.textPaint.getColor())
    {
      this.textPaint.setColor(color);
      if (this.layoutCache != null)
        this.layoutCache.clear();
    }
  }

  public void setTextSize(float size)
  {
    if (this.textPaint.getTextSize() != size)
    {
      this.textPaint.setTextSize(ViewUtils.a(size));
      if (this.layoutCache != null)
        this.layoutCache.clear();
    }
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    canvas.save();
    if (this.layout != null)
      this.layout.draw(canvas, null, null, 0);

    canvas.restore();
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
  }

  protected void onMeasure(int widthSpec, int heightSpec)
  {
    int w = 0;
    int h = 0;
    // With no fixed size, the layout's pixel size is used as is and the measure specs are ignored.
    if ((this.layout != null) && (this.fixedHeight == 0) && (this.fixedWidth == 0))
    {
      w = this.layout.getWidth();
      h = this.layout.getHeight();

      setMeasuredDimension(w, h);

      return;
    }

    if ((this.layout != null) && ((this.fixedHeight > 0) || (this.fixedWidth > 0)))
    {
      if (this.fixedWidth == 0) {
        this.measuredWidth = this.layout.getWidth();
      }
      else {
        this.measuredWidth = this.fixedWidth;
      }
      if (this.fixedHeight == 0) {
        this.measuredHeight = this.layout.getHeight();
      }
      else {
        this.measuredHeight = this.fixedHeight;
      }
      // Both dimensions are passed through ViewUtils.a, including one taken from the layout when
      // only the other is fixed.
      setMeasuredDimension(ViewUtils.a(getContext(), this.measuredWidth), ViewUtils.a(getContext(), this.measuredHeight));

      return;
    }

    // Without a layout, View's default measurement applies.
    super.onMeasure(widthSpec, heightSpec);
  }
}
