/*
 * Draws a white filled rectangle over the image that grows from the top to the full height over
 * duration milliseconds, with the edge drawable riding along its lower border. start records the
 * start time; each onDraw computes the height from the elapsed time and calls invalidate again;
 * stop ends the run and notifies the listener. setMode decides whether stop clears what was drawn
 * or leaves the full cover in place.
 */
package com.tencent.mobileqq.widget;

import com.tencent.mobileqq.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint({"NewApi"})
public class AnimationImageView extends ImageView
{
  private Drawable edgeDrawable;
  private AnimationImageView$AnimationListener listener;
  private Paint paint = new Paint();
  // Height divided by duration, recomputed on size change and in setDuration so either can come
  // first. Height 400 and 2000 ms give 0.2, so after 500 ms the rectangle is 100 pixels tall.
  private float pixelsPerMillis;
  private float progressHeight;
  private RectF progressRect = new RectF();
  private long startTime = -1L;
  private long duration = 2000L;
  private boolean running = false;
  private boolean resetOnStop = false;
  // Height in pixels of the edge drawable, which is placed half a pixel above the rectangle's
  // bottom.
  private int drawableHeight = 20;

  public AnimationImageView(Context context)
  {
    this(context, null);
  }

  public AnimationImageView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public AnimationImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setColor(-1);
    this.paint.setAntiAlias(true);
    this.edgeDrawable = context.getResources().getDrawable(R.drawable.animation_image_edge);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    this.pixelsPerMillis = (getHeight() / (this.duration * 1.0F));
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.running)
    {
      long elapsed = System.currentTimeMillis() - this.startTime;
      // Past the duration the height is set to exactly getHeight(), which makes the equality check
      // below true and stops the run.
      if (elapsed > this.duration)
        this.progressHeight = getHeight();
      else
        this.progressHeight = (elapsed * this.pixelsPerMillis);
      this.progressRect.set(0.0F, 0.0F, getWidth(), this.progressHeight);
      this.edgeDrawable.setBounds(0, (int)(this.progressHeight - 0.5F), getWidth(), (int)(this.progressHeight + this.drawableHeight - 0.5F));
    }
    // The drawable and rectangle are drawn even when not running, with their last bounds unless
    // stop cleared them.
    this.edgeDrawable.draw(canvas);
    canvas.drawRect(this.progressRect, this.paint);
    if (this.progressHeight == getHeight())
      stop();
    // invalidate is called on every draw, so the view keeps redrawing.
    invalidate();
  }

  public void start()
  {
    this.running = true;
    this.startTime = System.currentTimeMillis();
    if (this.listener != null)
      this.listener.onAnimationStart();
    invalidate();
  }

  public void setDuration(long durationMillis)
  {
    this.duration = durationMillis;
    this.pixelsPerMillis = (getHeight() / (durationMillis * 1.0F));
  }

  public void stop()
  {
    // The end callback fires only for a running animation, so a second stop does not repeat it.
    if ((this.listener != null) && (this.running))
      this.listener.onAnimationEnd();
    if (this.resetOnStop)
    {
      // Zero bounds and an empty rectangle hide both shapes on the next draw.
      this.edgeDrawable.setBounds(0, 0, 0, 0);
      this.progressRect.setEmpty();
    }
    this.running = false;
    this.progressHeight = 0.0F;
    this.startTime = 0L;
  }

  public void setMode(boolean resetOnStop)
  {
    this.resetOnStop = resetOnStop;
  }

  public void setListener(AnimationImageView$AnimationListener listener)
  {
    this.listener = listener;
  }
}
