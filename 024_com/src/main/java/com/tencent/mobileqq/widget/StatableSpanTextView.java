/*
 * Makes spans inside a TextView's text react to the view's pressed and other drawable states.
 * setText scans a Spannable for image spans, dropping ClickableImageSpan instances, and for
 * StatableForegroundColorSpan instances, and caches both. drawableStateChanged then pushes the
 * current drawable state into each cached drawable and color span. When a LinkMovementMethod is
 * set, the text is kept Spannable and touches go to that method first, but only while the text
 * holds ClickableImageSpan spans. The nested span picks its color from an ordered list of state
 * sets and falls back to its base color.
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

  public StatableSpanTextView(Context paramContext)
  {
    super(paramContext);
  }

  public StatableSpanTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public StatableSpanTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public void setText(CharSequence paramCharSequence, TextView.BufferType paramBufferType)
  {
    // Null or non-spannable text clears both caches, so no stale spans from earlier text receive
    // state updates.
    if ((paramCharSequence != null) && ((paramCharSequence instanceof Spannable)))
    {
      Spannable localSpannable = (Spannable)paramCharSequence;
      this.imageSpans = ((ImageSpan[])localSpannable.getSpans(0, localSpannable.length(), ImageSpan.class));
      if (this.imageSpans != null)
      {
        // keep only the image spans that are not clickable; they follow the view's drawable state
        ArrayList localArrayList = new ArrayList();
        ImageSpan[] localObject = this.imageSpans;
        int i = localObject.length;
        int j = 0;
        while (j < i)
        {
          ImageSpan localImageSpan = localObject[j];
          if (!(localImageSpan instanceof ClickableImageSpan))
            localArrayList.add(localImageSpan);
          j++;
        }
        // An empty filter result is stored as null rather than an empty array, so
        // drawableStateChanged skips the image loop entirely.
        if (localArrayList.size() > 0)
        {
          this.imageSpans = new ImageSpan[localArrayList.size()];
          this.imageSpans = ((ImageSpan[])localArrayList.toArray(this.imageSpans));
        }
        else
        {
          this.imageSpans = null;
        }
      }
      this.imgColorSpans = ((StatableForegroundColorSpan[])localSpannable.getSpans(0, localSpannable.length(), StatableForegroundColorSpan.class));
      // Forcing the SPANNABLE buffer type keeps the stored text a Spannable, which onTouchEvent
      // needs before it can hand the text to the movement method.
      if (this.clickLinkMovementMethod != null)
        paramBufferType = TextView.BufferType.SPANNABLE;
    }
    else
    {
      this.imageSpans = null;
      this.imgColorSpans = null;
    }
    super.setText(paramCharSequence, paramBufferType);
  }

  protected void drawableStateChanged()
  {
    super.drawableStateChanged();
    if (this.imageSpans != null)
    {
      int[] arrayOfInt1 = getDrawableState();
      ImageSpan[] arrayOfImageSpan = this.imageSpans;
      int i = arrayOfImageSpan.length;
      for (int j = 0; j < i; j++)
      {
        Drawable localDrawable = arrayOfImageSpan[j].getDrawable();
        // Only stateful drawables are given the new state; the rest would ignore it.
        if (localDrawable.isStateful())
          localDrawable.setState(arrayOfInt1);
      }
    }
    // Each color span records the state and re-resolves its color; the new color takes effect when
    // the text is next drawn through updateDrawState.
    if (this.imgColorSpans != null)
    {
      int[] arrayOfInt2 = getDrawableState();
      StatableForegroundColorSpan[] arrayOfStatableForegroundColorSpan = this.imgColorSpans;
      int k = arrayOfStatableForegroundColorSpan.length;
      for (int m = 0; m < k; m++)
        arrayOfStatableForegroundColorSpan[m].updateState(arrayOfInt2);
    }
  }

  public void setClickLinkMovementMethod(LinkMovementMethod paramLinkMovementMethod)
  {
    this.clickLinkMovementMethod = paramLinkMovementMethod;
    // Plain text is wrapped so spans can be hit-tested on touch; this setText call also re-scans
    // the spans into the caches.
    if ((paramLinkMovementMethod != null) && (!(getText() instanceof Spannable)))
      setText(new SpannableString(getText()), TextView.BufferType.SPANNABLE);
  }

  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Default touch handling applies when there is no movement method, the text is not spannable,
    // or it has no ClickableImageSpan. Otherwise the movement method gets the event first, and the
    // default handling runs only if it does not consume it.
    if ((this.clickLinkMovementMethod == null) || (!(getText() instanceof Spannable)) || (((Spannable)getText()).getSpans(0, getText().length(), ClickableImageSpan.class).length == 0))
      return super.onTouchEvent(paramMotionEvent);
    if (this.clickLinkMovementMethod.onTouchEvent(this, (Spannable)getText(), paramMotionEvent))
      return true;
    return super.onTouchEvent(paramMotionEvent);
  }

  public static class StatableForegroundColorSpan extends ForegroundColorSpan
  {
    private static final int[] statePressed = { android.R.attr.state_pressed };
    /**
     * colors and stateSets are parallel lists: entry j of one belongs to entry j of the other.
     * Both are created together on the first addStateColor.
     */
    ArrayList<Integer> colors;
    private int currentColor;
    private int[] currentState;
    ArrayList<int[]> stateSets;

    public StatableForegroundColorSpan(Parcel paramParcel)
    {
      super(paramParcel);
    }

    public StatableForegroundColorSpan(int paramInt)
    {
      super(paramInt);
      this.currentColor = paramInt;
    }

    /**
     * The second color applies while pressed. For example, new StatableForegroundColorSpan(black,
     * red) resolves to red when the state contains state_pressed, and to black otherwise.
     */
    public StatableForegroundColorSpan(int paramInt1, int paramInt2)
    {
      this(paramInt1);
      addStateColor(statePressed, Integer.valueOf(paramInt2));
    }

    /**
     * Entries are tried in insertion order and the first match wins. With no entries or no match,
     * the result is the base color passed to the constructor.
     */
    private int resolveColorForState(int[] paramArrayOfInt)
    {
      if (this.stateSets != null)
      {
        int i = this.colors.size();
        for (int j = 0; j < i; j++)
          if (StateSet.stateSetMatches((int[])this.stateSets.get(j), paramArrayOfInt))
            return ((Integer)this.colors.get(j)).intValue();
        return super.getForegroundColor();
      }
      return super.getForegroundColor();
    }

    public int addStateColor(int[] paramArrayOfInt, Integer paramInteger)
    {
      if (this.stateSets == null)
      {
        this.stateSets = new ArrayList();
        this.colors = new ArrayList();
      }
      this.stateSets.add(paramArrayOfInt);
      this.colors.add(paramInteger);
      // Returns the entry count after the addition.
      return this.colors.size();
    }

    /**
     * Reports the state-resolved color instead of the base color.
     */
    public int getForegroundColor()
    {
      return this.currentColor;
    }

    public void updateDrawState(TextPaint paramTextPaint)
    {
      paramTextPaint.setColor(this.currentColor);
    }

    public void updateState(int[] paramArrayOfInt)
    {
      // Arrays.equals compares contents, so repeating an identical state skips re-resolving. The
      // caller's array is kept by reference.
      if (!Arrays.equals(this.currentState, paramArrayOfInt))
      {
        this.currentState = paramArrayOfInt;
        this.currentColor = resolveColorForState(paramArrayOfInt);
      }
    }
  }
}
