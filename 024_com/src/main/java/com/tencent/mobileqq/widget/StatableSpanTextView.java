/*
 * A TextView whose image spans and custom colour spans follow the view's drawable state, such as
 * pressed, and which hands touches to a link movement method only when the text holds
 * ClickableImageSpan spans. setText takes a snapshot of the spans, and drawableStateChanged pushes
 * the current state into them. Spans added to the text later are not tracked until setText runs
 * again. StatableForegroundColorSpan keeps ordered state-set/colour pairs, and the first pair that
 * matches decides the colour it paints with.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class StatableSpanTextView extends TextView
{
  private LinkMovementMethod clickLinkMovementMethod;
  private ImageSpan[] imageSpans;
  private StatableForegroundColorSpan[] imgColorSpans;

  public StatableSpanTextView(Context context)
  {
    super(context);
  }

  public StatableSpanTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public StatableSpanTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public void setText(CharSequence text, TextView.BufferType type)
  {
    if ((text != null) && ((text instanceof Spannable)))
    {
      Spannable spannable = (Spannable)text;
      this.imageSpans = ((ImageSpan[])spannable.getSpans(0, spannable.length(), ImageSpan.class));
      if (this.imageSpans != null)
      {
        // keep only the image spans that are not clickable; they follow the view's drawable state
        ArrayList unclickableSpans = new ArrayList();
        ImageSpan[] spans = this.imageSpans;
        int i = spans.length;
        int j = 0;
        while (j < i)
        {
          ImageSpan span = spans[j];
          if (!(span instanceof ClickableImageSpan))
            unclickableSpans.add(span);
          j++;
        }
        // When every image span is clickable the cache becomes null, so drawableStateChanged skips
        // the image loop entirely.
        if (unclickableSpans.size() > 0)
        {
          this.imageSpans = new ImageSpan[unclickableSpans.size()];
          this.imageSpans = ((ImageSpan[])unclickableSpans.toArray(this.imageSpans));
        }
        else
        {
          this.imageSpans = null;
        }
      }
      this.imgColorSpans = ((StatableForegroundColorSpan[])spannable.getSpans(0, spannable.length(), StatableForegroundColorSpan.class));
      // Forcing a SPANNABLE buffer keeps getText a Spannable, which onTouchEvent needs before it
      // will use the movement method.
      if (this.clickLinkMovementMethod != null)
        type = TextView.BufferType.SPANNABLE;
    }
    else
    {
      this.imageSpans = null;
      this.imgColorSpans = null;
    }
    super.setText(text, type);
  }

  protected void drawableStateChanged()
  {
    super.drawableStateChanged();
    if (this.imageSpans != null)
    {
      int[] state = getDrawableState();
      ImageSpan[] spans = this.imageSpans;
      int i = spans.length;
      for (int j = 0; j < i; j++)
      {
        Drawable drawable = spans[j].getDrawable();
        // Only stateful drawables receive the state; the others render the same in every state.
        if (drawable.isStateful())
          drawable.setState(state);
      }
    }
    if (this.imgColorSpans != null)
    {
      int[] state = getDrawableState();
      StatableForegroundColorSpan[] colorSpans = this.imgColorSpans;
      int k = colorSpans.length;
      for (int m = 0; m < k; m++)
        colorSpans[m].updateState(state);
    }
  }

  public void setClickLinkMovementMethod(LinkMovementMethod movementMethod)
  {
    this.clickLinkMovementMethod = movementMethod;
    // Wrapping plain text re-enters this class's setText, which refreshes the span caches and
    // keeps the buffer spannable.
    if ((movementMethod != null) && (!(getText() instanceof Spannable)))
      setText(new SpannableString(getText()), TextView.BufferType.SPANNABLE);
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    // Default TextView handling applies when there is no movement method, the text is not
    // spannable, or it holds no ClickableImageSpan.
    if ((this.clickLinkMovementMethod == null) || (!(getText() instanceof Spannable)) || (((Spannable)getText()).getSpans(0, getText().length(), ClickableImageSpan.class).length == 0))
      return super.onTouchEvent(event);
    // A touch the movement method consumes is not passed to the default handler.
    if (this.clickLinkMovementMethod.onTouchEvent(this, (Spannable)getText(), event))
      return true;
    return super.onTouchEvent(event);
  }

  public static class StatableForegroundColorSpan extends ForegroundColorSpan
  {
    private static final int[] statePressed = { android.R.attr.state_pressed };
    /**
     * Index j of colors pairs with index j of stateSets; addStateColor appends to both together.
     */
    ArrayList<Integer> colors;
    private int currentColor;
    private int[] currentState;
    ArrayList<int[]> stateSets;

    public StatableForegroundColorSpan(Parcel src)
    {
      super(src);
    }

    public StatableForegroundColorSpan(int color)
    {
      super(color);
      this.currentColor = color;
    }

    public StatableForegroundColorSpan(int color, int pressedColor)
    {
      this(color);
      addStateColor(statePressed, Integer.valueOf(pressedColor));
    }

    /**
     * Pairs are checked in insertion order. With base black and pressed red, the state {pressed,
     * enabled} matches {pressed} and gives red, while {enabled} alone falls through to the
     * constructor's base colour.
     */
    private int resolveColorForState(int[] state)
    {
      if (this.stateSets != null)
      {
        int i = this.colors.size();
        for (int j = 0; j < i; j++)
          if (StateSet.stateSetMatches((int[])this.stateSets.get(j), state))
            return ((Integer)this.colors.get(j)).intValue();
        return super.getForegroundColor();
      }
      return super.getForegroundColor();
    }

    /**
     * Duplicate state sets are kept, but only the earliest one can ever match; the return value is
     * the pair count after adding.
     */
    public int addStateColor(int[] stateSet, Integer color)
    {
      if (this.stateSets == null)
      {
        this.stateSets = new ArrayList();
        this.colors = new ArrayList();
      }
      this.stateSets.add(stateSet);
      this.colors.add(color);
      return this.colors.size();
    }

    /**
     * Returns the colour resolved for the last state, not the base colour given to the
     * constructor.
     */
    public int getForegroundColor()
    {
      return this.currentColor;
    }

    public void updateDrawState(TextPaint textPaint)
    {
      textPaint.setColor(this.currentColor);
    }

    public void updateState(int[] state)
    {
      // Arrays.equals compares contents, so an unchanged state skips the lookup; the array
      // reference itself is stored.
      if (!Arrays.equals(this.currentState, state))
      {
        this.currentState = state;
        this.currentColor = resolveColorForState(state);
      }
    }
  }
}
