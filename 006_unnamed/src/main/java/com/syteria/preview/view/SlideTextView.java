/*
 * Draws a text label right-aligned on a background whose width slides from the old text's width to
 * the new one. setText measures the new text and records start and target values for the
 * background width and the text offset; onDraw interpolates between them with an easing curve over
 * 200 ms, clips the text to the inner part of the background, and invalidates again until the time
 * is up. Offsets are measured from the view's right edge.
 */
package com.syteria.preview.view;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class SlideTextView extends View
{
  private String text = null;
  private Drawable slideBackground = null;
  private float textWidth = 0.0F;
  private float currentWidth = 0.0F;
  private float contentHeight = 0.0F;
  private float viewWidth = 0.0F;
  private float viewHeight = 0.0F;
  /**
   * The start values are the previous targets, so a change made mid-animation starts from the old
   * target width, not from the width on screen.
   */
  private float startWidth = 0.0F;
  private float targetWidth = 0.0F;
  private float startTextOffset = 0.0F;
  /**
   * The distance from the right edge to the text's left side; (target + textWidth) / 2 centres the
   * text: a target of 120 with text 80 gives 100, leaving 20 px on each side.
   */
  private float targetTextOffset = 0.0F;
  private float extraOffset = 0.0F;
  private int minWidth = 0;
  private int horizontalPadding = 0;
  private long animationStartTime = 0L;
  private float widthDelta = 0.0F;
  private float textOffsetDelta = 0.0F;
  private TextPaint textPaint = null;
  /**
   * The animation length, matching the 200 literal used in getAnimationProgress and onDraw.
   */
  private static final long SLIDE_DELAY_TIME = 200L;

  public SlideTextView(Context context)
  {
    super(context);
    init(context);
  }

  public SlideTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  public SlideTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init(context);
  }

  /**
   * The white size-21 paint is a default that setText replaces with the caller's paint.
   */
  private void init(Context context)
  {
    this.textPaint = new TextPaint();
    this.textPaint.setTextSize(21.0F);
    this.textPaint.setColor(-1);
    this.text = "";
    setWillNotCacheDrawing(true);
    setDrawingCacheEnabled(false);
    this.minWidth = ((int)getResources().getDimension(R.dimen.phone_country_code_width));
    this.horizontalPadding = ((int)getResources().getDimension(R.dimen.phone_country_code_padding));
    this.slideBackground = context.getResources().getDrawable(R.drawable.qzone_pictureviewer_operation_bg);
  }

  /**
   * A null or empty string becomes "", and the given paint is kept and used for measuring and
   * drawing, so it must not be null.
   */
  public void setText(String text, TextPaint paint)
  {
    if (TextUtils.isEmpty(text))
      this.text = "";
    else
      this.text = text;
    this.textPaint = paint;
    this.startWidth = this.targetWidth;
    this.startTextOffset = this.targetTextOffset;
    this.textWidth = this.textPaint.measureText(this.text);
    this.targetWidth = (this.textWidth + this.horizontalPadding);
    // Width is text plus padding, floored at minWidth: text 30 and padding 20 give 50, raised to
    // 80 if minWidth is 80.
    if (this.targetWidth < this.minWidth)
      this.targetWidth = this.minWidth;
    this.targetTextOffset = ((this.targetWidth + this.textWidth) / 2.0F);
    // animate only when the background width changes
    if (this.targetWidth != this.startWidth)
    {
      this.widthDelta = (this.targetWidth - this.startWidth);
      this.textOffsetDelta = (this.targetTextOffset - this.startTextOffset);
      this.animationStartTime = System.currentTimeMillis();
    }
    else
    {
      this.widthDelta = 0.0F;
      this.textOffsetDelta = (this.targetTextOffset - this.startTextOffset);
    }
    invalidate();
  }

  /**
   * Linear between start and target; at progress 1 or more the exact target is returned.
   */
  private float getAnimatedWidth(float progress)
  {
    float width;
    if (progress < 1.0F)
      width = this.startWidth + this.widthDelta * progress;
    else
      width = this.targetWidth;
    return width;
  }

  private float getAnimatedTextOffset(float progress)
  {
    float offset;
    if (progress < 1.0F)
      offset = this.startTextOffset + this.textOffsetDelta * progress;
    else
      offset = this.targetTextOffset;
    return offset;
  }

  /**
   * The square root eases out: 50 ms gives sqrt(0.25) = 0.5, so half the movement happens in the
   * first quarter of the time.
   */
  private float getAnimationProgress(long elapsed)
  {
    float progress;
    if (elapsed > 200L)
      progress = 1.0F;
    else
      progress = (float)Math.sqrt(elapsed / 200.0F);
    return progress;
  }

  /**
   * The text is clipped to the background minus half the padding on each side: view width 300,
   * current width 120 and padding 20 give 190 to 290; half the padding is an integer division.
   */
  private RectF getClipRect()
  {
    RectF clipRect = new RectF();
    clipRect.left = (this.viewWidth - this.currentWidth + this.horizontalPadding / 2);
    clipRect.top = 0.0F;
    clipRect.right = (this.viewWidth - this.horizontalPadding / 2);
    clipRect.bottom = this.viewHeight;
    return clipRect;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    // Elapsed time uses the wall clock, the same clock setText records.
    long elapsed = System.currentTimeMillis() - this.animationStartTime;
    float progress = getAnimationProgress(elapsed);
    this.viewWidth = getWidth();
    this.viewHeight = getHeight();
    this.currentWidth = getAnimatedWidth(progress);
    this.contentHeight = this.viewHeight;
    // The background is pinned to the right edge and spans the current animated width.
    this.slideBackground.setBounds((int)(this.viewWidth - this.currentWidth), 0, (int)this.viewWidth, (int)this.viewHeight);
    this.slideBackground.draw(canvas);
    Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
    float textHeight = Math.abs(fontMetrics.top - fontMetrics.bottom);
    // baseline that centers the text vertically
    float baseline = textHeight + (0.0F + (this.viewHeight - textHeight) / 2.0F) - fontMetrics.bottom;
    float textLeft = this.viewWidth - getAnimatedTextOffset(progress);
    // save and restore keep the clip from affecting later drawing on this canvas.
    canvas.save();
    canvas.clipRect(getClipRect());
    canvas.drawText(this.text, textLeft, baseline, this.textPaint);
    canvas.restore();
    // Redraws every frame until 200 ms have passed, when progress has reached 1.
    if (200L > elapsed)
      invalidate();
  }
}
