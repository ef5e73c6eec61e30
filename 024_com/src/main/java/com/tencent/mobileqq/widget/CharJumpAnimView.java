/*
 * Replaces TextView drawing with a per-character entrance animation. initUnits builds one CharUnit
 * per character with its paint, position and size, and onDraw draws only those units.
 * updateAnimation splits a total time evenly across the units and lets each compute its own
 * progress from the wall clock, so characters appear in a staggered, overlapping sequence. setText
 * with a listener rebuilds the units, resets startTime and posts an AnimationTickRunnable built
 * around this view; the static access methods expose startTime and the listener outside the class.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.widget.TextView;

import unnamed.AnimationTickRunnable;

public class CharJumpAnimView extends TextView
{
  /**
   * Delay in milliseconds used when setText posts the ticker.
   */
  public static final int INTERVAL = 20;
  private static final long ANIM_TIME_LENGTH = 3500L;
  public static final int SHOW_ANIM = 1;
  public static final int TXT_COLOR = -9223146;
  /**
   * View height in dp; initUnits converts it to pixels and centres the characters in it.
   */
  public static final int TXT_HEIGHT = 59;
  private Animation.AnimationListener animationListener;
  /**
   * Created with this view and posted by setText.
   */
  private Runnable animationTicker = new AnimationTickRunnable(this);
  private long startTime = 0L;
  private String text;
  private float textSize;
  private CharUnit[] units;

  public static long access$000(CharJumpAnimView paramCharJumpAnimView)
  {
    return paramCharJumpAnimView.startTime;
  }

  /**
   * Sets startTime and returns the value set.
   */
  public static long access$002(CharJumpAnimView paramCharJumpAnimView, long paramLong)
  {
    paramCharJumpAnimView.startTime = paramLong;
    return paramLong;
  }

  public static Animation.AnimationListener access$100(CharJumpAnimView paramCharJumpAnimView)
  {
    return paramCharJumpAnimView.animationListener;
  }

  public static Animation.AnimationListener access$102(CharJumpAnimView paramCharJumpAnimView, Animation.AnimationListener paramAnimationListener)
  {
    paramCharJumpAnimView.animationListener = paramAnimationListener;
    return paramAnimationListener;
  }

  public CharJumpAnimView(Context paramContext)
  {
    super(paramContext);
    initUnits();
  }

  public CharJumpAnimView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initUnits();
  }

  public CharJumpAnimView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initUnits();
  }

  private void initUnits()
  {
    this.text = getText().toString();
    if (TextUtils.isEmpty(this.text))
      this.text = getResources().getString(2131496095);
    this.textSize = getTextSize();
    setBackgroundColor(0);
    // Unit 1 is dp, so 59 dp at density 2 gives 118 pixels, which also fixes the vertical centre
    // below.
    float f1 = TypedValue.applyDimension(1, 59.0F, getResources().getDisplayMetrics());
    setHeight((int)f1);
    // Units are built at construction, and again when setText is given a listener, from the text at that time.
    this.units = new CharUnit[this.text.length()];
    // one unit per character, laid out left to right
    for (int i = 0; i < this.units.length; i++)
    {
      String str = this.text.substring(i, i + 1);
      Paint localPaint = new Paint();
      localPaint.setAntiAlias(true);
      localPaint.setColor(-9223146);
      localPaint.setTextSize(this.textSize);
      float f3 = 0.0F;
      float f2 = localPaint.measureText(str);
      Paint.FontMetrics localFontMetrics = localPaint.getFontMetrics();
      // Line height rounded up; CharUnit uses it as the distance below centerY where a character
      // starts.
      float f4 = (float)Math.ceil(localFontMetrics.descent - localFontMetrics.ascent);
      if (i > 0)
      {
        CharUnit localPreviousUnit = this.units[(i - 1)];
        // Each character starts where the previous one ends, so offsets are running sums of
        // widths: widths 20, 18 and 22 give offsets 0, 20 and 38.
        f3 = localPreviousUnit.textWidth + localPreviousUnit.offsetX;
      }
      // Baseline at half the view height plus half the text size: 118 pixels and 30-pixel text
      // give 74.
      float f5 = f1 / 2.0F + this.textSize / 2.0F;
      CharUnit localCharUnit = new CharUnit();
      localCharUnit.text = str;
      localCharUnit.paint = localPaint;
      localCharUnit.offsetX = f3;
      localCharUnit.centerY = f5;
      localCharUnit.textSize = this.textSize;
      localCharUnit.textWidth = f2;
      localCharUnit.textHeight = f4;
      this.units[i] = localCharUnit;
    }
  }

  @Override
  public void onDraw(Canvas paramCanvas)
  {
    // super.onDraw is not called, so only the units appear; a unit with progress below zero stays
    // invisible.
    int i = this.text.length();
    for (int j = 0; ; j++)
    {
      if (j >= i)
        return;
      this.units[j].draw(paramCanvas);
    }
  }

  public void onAnimationReset()
  {
  }

  public boolean isAnimating()
  {
    // Units start at progress -1, so the view counts as animating until updateAnimation has moved
    // the last unit to 1.
    return (this.units != null) && (this.units[(this.units.length - 1)].progress != 1.0F);
  }

  public void updateAnimation(long paramLong1, long paramLong2)
  {
    if ((this.units == null) || (this.units.length <= 0))
      return;
    // Each unit gets an equal slot: 3500 ms over 7 characters gives 500 ms each, which CharUnit
    // then widens by its overlap.
    long l = paramLong2 / this.units.length;
    for (int i = 0; ; i++)
    {
      if (i >= this.units.length)
        return;
      this.units[i].updateProgress(i, paramLong1, l);
    }
  }

  public void setText(int paramInt, Animation.AnimationListener paramAnimationListener)
  {
    // The units are rebuilt from the new text, then the listener and the timer are reset.
    setText(paramInt);
    initUnits();
    this.animationListener = paramAnimationListener;
    this.startTime = 0L;
    // The ticker runs 20 ms later on the view's message queue.
    postDelayed(this.animationTicker, 20L);
  }
}
