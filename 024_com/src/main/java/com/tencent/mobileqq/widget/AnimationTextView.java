/*
 * Keeps animated ImageSpan drawables in the text running and redrawn. setText detaches and stops
 * the drawables of the old text and attaches and starts those of the new one, with this view as
 * their callback. Each invalidation from such a drawable reaches invalidateDrawable, which reports
 * a same-range change for its span to the text's SpanWatchers. requestLayout is suppressed while
 * that report runs, through the shared invalidatingDrawable flag.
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
   * True only while invalidateDrawable notifies watchers; requestLayout reads it.
   */
  private boolean invalidatingDrawable = false;

  public AnimationTextView(Context context)
  {
    super(context);
  }

  public AnimationTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public AnimationTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type)
  {
    CharSequence oldText = getText();
    // detach and stop the image spans of the old text
    if ((oldText instanceof Spannable))
    {
      Spannable oldSpannable = (Spannable)oldText;
      ImageSpan[] spans = oldSpannable.getSpans(0, oldSpannable.length(), ImageSpan.class);
      for (ImageSpan span : spans)
      {
        Drawable oldDrawable = span.getDrawable();
        // Clearing the callback keeps a detached drawable from invalidating this view.
        oldDrawable.setCallback(null);
        if ((oldDrawable instanceof Animatable))
          ((Animatable)oldDrawable).stop();
      }
    }
    // attach and start the image spans of the new text
    if ((text instanceof Spannable))
    {
      Spannable newSpannable = (Spannable)text;
      ImageSpan[] spans = newSpannable.getSpans(0, newSpannable.length(), ImageSpan.class);
      int j = spans.length;
      for (int m = 0; m < j; m++)
      {
        Drawable newDrawable = spans[m].getDrawable();
        newDrawable.setCallback(this);
        if ((newDrawable instanceof Animatable))
          ((Animatable)newDrawable).start();
      }
    }
    // The old text is read before super replaces it, which is why the span work comes first.
    super.setText(text, type);
  }

  @Override
  public void append(CharSequence text, int start, int end)
  {
    super.append(text, start, end);
    // Drawables in the appended text get this view as callback but are not started here.
    if ((text instanceof Spannable))
    {
      Spannable spannable = (Spannable)text;
      ImageSpan[] spans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
      int i = spans.length;
      for (int j = 0; j < i; j++)
        spans[j].getDrawable().setCallback(this);
    }
  }

  @Override
  public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom)
  {
    for (Drawable drawable : getCompoundDrawables())
    {
      if (drawable != null)
      {
        drawable.setCallback(null);
        // Pending frames scheduled by the old drawables are cancelled before the new ones are set.
        unscheduleDrawable(drawable);
      }
    }
    super.setCompoundDrawables(left, top, right, bottom);
  }

  @Override
  public void invalidateDrawable(Drawable drawable)
  {
    super.invalidateDrawable(drawable);
    CharSequence text = getText();
    if ((text instanceof Spannable))
    {
      Spannable spannable = (Spannable)text;
      ImageSpan[] spans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
      // Text without image spans needs no notification.
      if ((spans == null) || (spans.length <= 0))
        return;
      // suppress relayouts while the span change is reported
      this.invalidatingDrawable = true;
      for (int i = 0; ; i++)
      {
        if (i >= spans.length)
        {
          this.invalidatingDrawable = false;
          break;
        }
        ImageSpan span = spans[i];
        if (span.getDrawable() != drawable)
          continue;
        // Every span holding this drawable is notified, so one drawable used twice redraws both
        // places.
        notifySpanChanged(span);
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
   * Old and new ranges are passed as the same start and end, so watchers see the span change
   * content without moving.
   */
  private void notifySpanChanged(ImageSpan span)
  {
    CharSequence text = getText();
    if ((text instanceof Spannable))
    {
      Spannable spannable = (Spannable)text;
      int start = spannable.getSpanStart(span);
      int end = spannable.getSpanEnd(span);
      SpanWatcher[] watchers = spannable.getSpans(start, end, SpanWatcher.class);
      if ((watchers != null) && (watchers.length > 0))
      {
        for (SpanWatcher watcher : watchers)
          watcher.onSpanChanged(spannable, span, start, end, start, end);
      }
    }
  }

  @Override
  public void scheduleDrawable(Drawable who, Runnable what, long when)
  {
    // Only delegates to TextView.
    super.scheduleDrawable(who, what, when);
  }
}
