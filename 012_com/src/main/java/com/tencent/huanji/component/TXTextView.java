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

/**
 * Lightweight text view that draws a StaticLayout directly and caches layouts by their string.
 */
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
   * Keyed by the text string; any paint change clears it because cached layouts keep the old
   * style.
   */
  private HashMap layoutCache = new HashMap();
  public int maxWidth;
  TextPaint textPaint;

  /**
   * This constructor creates a default textPaint, so setMaxEms, setBold, setTextColor and
   * setTextSize can be called before a setText call.
   */
  public TXTextView(Context paramContext)
  {
    super(paramContext);
    this.textPaint = new TextPaint(1);
  }

  public TXTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.textPaint = new TextPaint(1);
    this.textPaint.density = getContext().getResources().getDisplayMetrics().density;
    this.textPaint.setTextSize(ViewUtils.a(16.0F));
    this.textPaint.setColor(getContext().getResources().getColor(R.color.summary_grey));
    this.textPaint.setTextAlign(Paint.Align.LEFT);
  }

  public void setCompoundDrawablePadding(int paramInt)
  {
  }

  public void setCompoundDrawables(Drawable paramDrawable1, Drawable paramDrawable2, Drawable paramDrawable3, Drawable paramDrawable4)
  {
  }

  public void setLayout(Layout paramLayout)
  {
    this.layout = paramLayout;
    if ((this.layout.getWidth() != this.layoutWidth) || (this.layout.getHeight() != this.layoutHeight))
    {
      this.layoutWidth = this.layout.getWidth();
      this.layoutHeight = this.layout.getHeight();
    }

    requestLayout();
  }

  public void setMaxEms(int paramInt)
  {
    // Width is ems times the font line height, so 4 ems at a 20 px line give 80 px.
    this.maxWidth = (paramInt * this.textPaint.getFontMetricsInt(null));
  }

  public final void setText(int paramInt)
  {
    setText(getContext().getResources().getText(paramInt));
  }

  public void setText(CharSequence paramCharSequence)
  {
    // Null text or text equal to the current layout's is ignored, so no new layout or relayout
    // happens.
    if ((paramCharSequence == null) || ((this.layout != null) && (TextUtils.equals(this.layout.getText(), paramCharSequence))))
      return;

    if ((this.layoutCache != null) && (this.layoutCache.get(paramCharSequence.toString()) != null))
    {
      setLayout((Layout)this.layoutCache.get(paramCharSequence.toString()));

      return;
    }

    if (this.textPaint == null) {
      this.textPaint = new TextPaint(1);
    }

    int j = 0;
    if (this.fixedWidth > 0) {
      j = this.fixedWidth;
    }
    else {
      j = (int)this.textPaint.measureText(paramCharSequence.toString());
    }
    // Text wider than maxWidth goes through the ellipsizing overload; otherwise it is laid out at
    // its own width.
    if ((this.maxWidth > 0) && (this.maxWidth < (int)this.textPaint.measureText(paramCharSequence.toString()))) {
      setText(paramCharSequence, this.maxWidth);
    }
    else if (this.textPaint != null)
    {
      StaticLayout localStaticLayout = new StaticLayout(paramCharSequence, this.textPaint, j, this.alignment, 1.0F, 0.0F, true);
      setLayout(localStaticLayout);
      if (this.layoutCache != null)
        this.layoutCache.put(paramCharSequence.toString(), localStaticLayout);
    }
  }

  public void setText(CharSequence paramCharSequence, int paramInt)
  {
    if (paramCharSequence == null) {
      return;
    }
    if (this.textPaint == null) {
      this.textPaint = new TextPaint(1);
    }

    int j = paramInt;
    // The width limit is the smaller of the argument and maxWidth, when maxWidth is set.
    if ((this.maxWidth > 0) && (this.maxWidth < paramInt)) {
      j = this.maxWidth;
    }
    int k = (int)this.textPaint.measureText(paramCharSequence.toString());
    // Text that fits is handed back to the plain setText, which lays it out at its own width.
    if ((k <= 0) || (k <= j))
    {
      setText(paramCharSequence);

      return;
    }

    // Keeps the share of characters that fits and drops one more before adding "..."; 100 chars at
    // 300 px in 150 px give 49 chars.
    String ellipsized = paramCharSequence.toString().substring(0, (int)((float) j / k * paramCharSequence.toString().length()) - 1) + "...";
    if ((this.layout != null) && (TextUtils.equals(this.layout.getText(), ellipsized)))
      return;

    if ((this.layoutCache != null) && (this.layoutCache.get(ellipsized) != null))
    {
      setLayout((Layout)this.layoutCache.get(ellipsized));

      return;
    }

    StaticLayout localStaticLayout = new StaticLayout(ellipsized, this.textPaint, j, this.alignment, 1.0F, 0.0F, true);
    setLayout(localStaticLayout);
    // Stored under the full text, so a later setText with that text finds this ellipsized layout
    // in the cache.
    if (this.layoutCache != null)
      this.layoutCache.put(paramCharSequence.toString(), localStaticLayout);
  }

  public void setBold(Boolean paramBoolean)
  {
    this.textPaint.setFakeBoldText(paramBoolean.booleanValue());
    if (this.layoutCache != null)
      this.layoutCache.clear();
  }

  public void setTextAlignment(Layout.Alignment paramAlignment)
  {
    this.alignment = paramAlignment;
  }

  public void setTextColor(int paramInt)
  {
    // Zero is a transparent colour, and passing it throws.
    if (paramInt == 0) {
      throw new NullPointerException();
    }
    if (paramInt != this.textPaint.getColor())
    {
      this.textPaint.setColor(paramInt);
      if (this.layoutCache != null)
        this.layoutCache.clear();
    }
  }

  public void setTextSize(float paramFloat)
  {
    // Compares against the size after ViewUtils.a conversion, so repeating the same call can still
    // clear the cache.
    if (this.textPaint.getTextSize() != paramFloat)
    {
      this.textPaint.setTextSize(ViewUtils.a(paramFloat));
      if (this.layoutCache != null)
        this.layoutCache.clear();
    }
  }

  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    paramCanvas.save();
    if (this.layout != null)
      this.layout.draw(paramCanvas, null, null, 0);

    paramCanvas.restore();
  }

  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
  }

  protected void onMeasure(int widthSpec, int heightSpec)
  {
    int w = 0;
    int h = 0;
    // With no fixed size the view takes the layout's size exactly and ignores the parent's measure
    // spec.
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
      // Fixed sizes pass through ViewUtils.a with the context, as do layout sizes, on this path.
      setMeasuredDimension(ViewUtils.a(getContext(), this.measuredWidth), ViewUtils.a(getContext(), this.measuredHeight));

      return;
    }

    super.onMeasure(widthSpec, heightSpec);
  }
}
