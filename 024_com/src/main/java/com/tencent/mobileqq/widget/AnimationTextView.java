/*
 * Lets animated images embedded as ImageSpans in the text play and redraw. Each span drawable gets
 * this view as its callback, and animatable ones are started when text is set and stopped when it
 * is replaced. When such a drawable invalidates itself, the span's SpanWatchers are told the span
 * changed so its region redraws. requestLayout is skipped during that step, so a frame of
 * animation does not force a relayout.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnimationTextView extends PatchedTextView
{
  /**
   * True only while invalidateDrawable reports span changes, and read by requestLayout.
   */
  private boolean invalidatingDrawable = false;

  public AnimationTextView(Context paramContext)
  {
    super(paramContext);
  }

  public AnimationTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public AnimationTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  @Override
  public void setText(CharSequence paramCharSequence, TextView.BufferType paramBufferType)
  {
    CharSequence localCharSequence = getText();
    // detach and stop the image spans of the old text
    if ((localCharSequence instanceof Spannable))
    {
      Spannable localSpannable2 = (Spannable)localCharSequence;
      ImageSpan[] arrayOfImageSpan = localSpannable2.getSpans(0, localSpannable2.length(), ImageSpan.class);
      for (ImageSpan localImageSpan : arrayOfImageSpan)
      {
        Drawable localDrawable2 = localImageSpan.getDrawable();
        // Clearing the callback stops old drawables from invalidating this view after the text
        // changes.
        localDrawable2.setCallback(null);
        if ((localDrawable2 instanceof Animatable))
          ((Animatable)localDrawable2).stop();
      }
    }
    // attach and start the image spans of the new text
    if ((paramCharSequence instanceof Spannable))
    {
      Spannable localSpannable1 = (Spannable)paramCharSequence;
      ImageSpan[] arrayOfImageSpan = localSpannable1.getSpans(0, localSpannable1.length(), ImageSpan.class);
      int j = arrayOfImageSpan.length;
      for (int m = 0; m < j; m++)
      {
        Drawable localDrawable1 = arrayOfImageSpan[m].getDrawable();
        localDrawable1.setCallback(this);
        if ((localDrawable1 instanceof Animatable))
          ((Animatable)localDrawable1).start();
      }
    }
    // Spans are rewired before the superclass stores the new text.
    super.setText(paramCharSequence, paramBufferType);
  }

  @Override
  public void append(CharSequence paramCharSequence, int paramInt1, int paramInt2)
  {
    super.append(paramCharSequence, paramInt1, paramInt2);
    if ((paramCharSequence instanceof Spannable))
    {
      Spannable localSpannable = (Spannable)paramCharSequence;
      // Appended drawables get this view as their callback but are not started here.
      ImageSpan[] arrayOfImageSpan = localSpannable.getSpans(0, localSpannable.length(), ImageSpan.class);
      int i = arrayOfImageSpan.length;
      for (int j = 0; j < i; j++)
        arrayOfImageSpan[j].getDrawable().setCallback(this);
    }
  }

  /**
   * Detaches the old compound drawables and cancels their scheduled frames before new ones are
   * set.
   */
  @Override
  public void setCompoundDrawables(Drawable paramDrawable1, Drawable paramDrawable2, Drawable paramDrawable3, Drawable paramDrawable4)
  {
    for (Drawable localDrawable : getCompoundDrawables())
    {
      if (localDrawable != null)
      {
        localDrawable.setCallback(null);
        unscheduleDrawable(localDrawable);
      }
    }
    super.setCompoundDrawables(paramDrawable1, paramDrawable2, paramDrawable3, paramDrawable4);
  }

  @Override
  public void invalidateDrawable(Drawable paramDrawable)
  {
    super.invalidateDrawable(paramDrawable);
    CharSequence localCharSequence = getText();
    if ((localCharSequence instanceof Spannable))
    {
      Spannable localSpannable = (Spannable)localCharSequence;
      ImageSpan[] arrayOfImageSpan = localSpannable.getSpans(0, localSpannable.length(), ImageSpan.class);
      // Without image spans there is nothing to report, and the flag is never set.
      if ((arrayOfImageSpan == null) || (arrayOfImageSpan.length <= 0))
        return;
      // suppress relayouts while the span change is reported
      this.invalidatingDrawable = true;
      // The flag is cleared only when the loop runs past the last span.
      for (int i = 0; ; i++)
      {
        if (i >= arrayOfImageSpan.length)
        {
          this.invalidatingDrawable = false;
          break;
        }
        ImageSpan localImageSpan = arrayOfImageSpan[i];
        // Only spans whose drawable is the invalidated one are reported.
        if (localImageSpan.getDrawable() != paramDrawable)
          continue;
        notifySpanChanged(localImageSpan);
      }
    }
  }

  @Override
  public void requestLayout()
  {
    if (!this.invalidatingDrawable)
      super.requestLayout();
  }

  /**
   * Reports the span as changed in place (same start and end, old and new) to the watchers
   * attached over its range, so the text redraws there.
   */
  private void notifySpanChanged(ImageSpan paramImageSpan)
  {
    CharSequence localCharSequence = getText();
    if ((localCharSequence instanceof Spannable))
    {
      Spannable localSpannable = (Spannable)localCharSequence;
      int i = localSpannable.getSpanStart(paramImageSpan);
      int j = localSpannable.getSpanEnd(paramImageSpan);
      SpanWatcher[] arrayOfSpanWatcher = localSpannable.getSpans(i, j, SpanWatcher.class);
      if ((arrayOfSpanWatcher != null) && (arrayOfSpanWatcher.length > 0))
      {
        for (SpanWatcher localSpanWatcher : arrayOfSpanWatcher)
          localSpanWatcher.onSpanChanged(localSpannable, paramImageSpan, i, j, i, j);
      }
    }
  }

  /**
   * Forwards to the superclass without change.
   */
  @Override
  public void scheduleDrawable(Drawable paramDrawable, Runnable paramRunnable, long paramLong)
  {
    super.scheduleDrawable(paramDrawable, paramRunnable, paramLong);
  }
}
