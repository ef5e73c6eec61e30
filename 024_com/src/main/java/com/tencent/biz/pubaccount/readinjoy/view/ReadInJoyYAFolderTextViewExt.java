/*
 * Shows text folded to a maximum line count, with an ellipsis and a tappable tail text at the end
 * of the last visible line. setText stores the full text and arms a one-shot pass. onMeasure
 * records the laid-out line count and may enlarge the height. The next onLayout rebuilds a
 * truncated copy line by line with TextUtils.ellipsize and hands it to the superclass, while the
 * stored full text stays intact. Clickable spans that wrap across rebuilt lines are stretched over
 * their pieces, and onTouchEvent tracks the pressed span under the finger.
 */
package com.tencent.biz.pubaccount.readinjoy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DisplayUtil;
import unnamed.PressableSpan;
import unnamed.RichText;
import unnamed.SpanMovementMethod;
import unnamed.StringResources;
import unnamed.UnitSpan;

public class ReadInJoyYAFolderTextViewExt extends ReadInJoyYAFolderTextView
{
  /**
   * The single horizontal ellipsis character; onLayout appends it after dropLastUnit so its later
   * branch sees a line ending in it and strips exactly one character.
   */
  private static final char[] ellipsisChars = { '\u2026' };
  private static final String ellipsisString = new String(ellipsisChars);
  private TextView.BufferType bufferType;
  /**
   * Full text from the last setText; onLayout re-splits it on every armed pass, so it must hold
   * the untruncated original, not the folded copy.
   */
  private CharSequence charSequence;
  /**
   * Span attached to the tail text by appendEllipsisAndTail; null leaves the tail plain.
   */
  private Object moreSpan;
  private boolean showTailSpan;
  /**
   * Set by setText and cleared by onLayout, so truncation runs once per setText and not on every
   * layout.
   */
  private boolean layoutReady;
  private String ellipsis = "...";
  private String moreTextSt = StringResources.getString(2131713276);
  /**
   * Fold limit kept apart from the superclass value, because onMeasure may give the superclass one
   * line more.
   */
  private int maxLines = 5;
  /**
   * Line count of the DynamicLayout seen in onMeasure; -1 means unknown since the last setText,
   * and onLayout then still tries to fold.
   */
  private int layoutLineCount = -1;
  /**
   * 0 keeps ellipsis and tail on the last line; 1 puts the tail on its own line and leaves it out
   * of the width reserved on the last text line; onMeasure treats any non-zero value as needing
   * one extra line.
   */
  private int spanStrategy = 0;
  /**
   * Character range of the span pressed on ACTION_DOWN; -1 in both means no press is tracked.
   */
  private int selectionStart = -1;
  private int selectionEnd = -1;
  /**
   * Spans currently shown as pressed, emptied by clearPressedSpan.
   */
  private List<ClickableSpan> clickableSpans = new ArrayList<>();
  
  public ReadInJoyYAFolderTextViewExt(Context paramContext)
  {
    super(paramContext);
    init();
  }
  
  public ReadInJoyYAFolderTextViewExt(Context paramContext, @Nullable AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }
  
  public ReadInJoyYAFolderTextViewExt(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init();
  }
  
  private void init()
  {
    // Shared by all three constructors so clickable spans in the text receive taps.
    setMovementMethod(SpanMovementMethod.getInstance());
  }
  
  @Override
  public void setMoreSpan(Object paramObject)
  {
    this.moreSpan = paramObject;
  }
  
  public void setSpanStrategy(int paramInt)
  {
    this.spanStrategy = paramInt;
    // invalidate only redraws; the new strategy shapes the folded text at the next armed onLayout,
    // which needs a setText call.
    invalidate();
  }
  
  @Override
  public void setEllipsis(String paramString)
  {
    this.ellipsis = paramString;
  }
  
  @Override
  public void setSpanText(String paramString)
  {
    this.moreTextSt = paramString;
  }
  
  public void setAlwaysShowTailSpan(boolean paramBoolean)
  {
    this.showTailSpan = paramBoolean;
    invalidate();
  }
  
  @Override
  public void setMaxLines(int paramInt)
  {
    super.setMaxLines(paramInt);
    // Only this field drives folding; onMeasure may later change the superclass limit without
    // touching it.
    this.maxLines = paramInt;
  }
  
  @Override
  public void setText(CharSequence paramCharSequence, TextView.BufferType paramBufferType)
  {
    if ((paramCharSequence instanceof RichText)) {
      paramCharSequence = new SpannableStringBuilder(paramCharSequence);
    }
    super.setText(paramCharSequence, paramBufferType);
    // Forget the previous line count and arm the one-shot fold for the new text.
    this.layoutLineCount = -1;
    this.layoutReady = true;
    this.charSequence = paramCharSequence;
    this.bufferType = paramBufferType;
  }
  
  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
  }
  
  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    // Example: maxLines 5, line height 40, paddings summing to 20 and 8.5dp of 17px give
    // 5*40+20+17 = 237; with a non-zero strategy, 6*40+20+17 = 277.
    if (this.maxLines > 0)
    {
      Layout localLayout = getLayout();
      if ((localLayout instanceof DynamicLayout))
      {
        this.layoutLineCount = ((DynamicLayout)localLayout).getLineCount();
        int compoundPaddingTop = getCompoundPaddingTop();
        int verticalPadding = getCompoundPaddingBottom() + compoundPaddingTop;
        int measuredHeight = getMeasuredHeight();
        if (this.layoutLineCount >= this.maxLines)
        {
          int targetHeight = this.maxLines * getLineHeight() + verticalPadding + DisplayUtil.dpToPx(8.5F, getResources());
          if (this.spanStrategy != 0) {
            // the tail span takes an extra line of its own
            targetHeight = (this.maxLines + 1) * getLineHeight() + verticalPadding + DisplayUtil.dpToPx(8.5F, getResources());
          }
          // Only grows the height: a zero height or one already at least the target is left alone.
          if ((measuredHeight > 0) && (targetHeight > measuredHeight))
          {
            if (this.spanStrategy == 0)
            {
              setMeasuredDimension(getMeasuredWidth(), targetHeight);
              super.setMaxLines(this.maxLines);
            }
            else
            {
              setMeasuredDimension(getMeasuredWidth(), targetHeight);
              // One extra line so the tail placed on its own line by strategy 1 stays visible.
              super.setMaxLines(this.maxLines + 1);
            }
          }
        }
      }
    }
  }
  
  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    // Runs once after setText, and only rewrites when the line count is unknown or above maxLines.
    if ((this.maxLines > 0) && (this.layoutReady))
    {
      this.layoutReady = false;
      if ((this.layoutLineCount < 0) || (this.layoutLineCount > this.maxLines))
      {
        TextPaint localTextPaint = getPaint();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(this.ellipsis);
        // tailWidth is what the last text line must leave free: ellipsis plus tail text, or the
        // ellipsis alone when strategy 1 moves the tail to the next line.
        if (this.spanStrategy != 1)
        {
          builder.append(this.moreTextSt);
          if (this.moreSpan != null) {
            builder.setSpan(this.moreSpan, builder.length() - this.moreTextSt.length(), builder.length(), 33);
          }
        }
        float tailWidth = localTextPaint.measureText(builder, 0, builder.length());
        // The builder is reused for the folded text.
        builder.clear();
        
        // split the text into paragraphs at line breaks
        ArrayList<CharSequence> paragraphs = new ArrayList<>();
        // Example: "a\n\nb" gives "a", "" and "b"; "a\nb\n" gives only "a" and "b", since no empty
        // paragraph follows a final newline.
        int paragraphStart = 0;
        for (int index = 0; index < this.charSequence.length(); index++) {
          if (this.charSequence.charAt(index) == '\n')
          {
            paragraphs.add(this.charSequence.subSequence(paragraphStart, index));
            paragraphStart = index + 1;
          }
        }
        if (paragraphStart != this.charSequence.length()) {
          paragraphs.add(this.charSequence.subSequence(paragraphStart, this.charSequence.length()));
        }
        
        // Width between the view's left and right edges; ellipsize measures each line against
        // this.
        float availableWidth = paramInt3 - paramInt1;
        int paragraphIndex = 0;
        int lineCount = 0;
        int offset = 0;
        // fill all lines but the last one
        while ((lineCount < this.maxLines - 1) && (paragraphIndex < paragraphs.size()))
        {
          // Each pass emits one visual line: either the rest of a paragraph or the part of it that
          // fits.
          lineCount++;
          CharSequence paragraph = paragraphs.get(paragraphIndex);
          CharSequence remaining = paragraph.subSequence(offset, paragraph.length());
          // ellipsize returns the text unchanged when it fits in one line, otherwise a shortened
          // copy ending in an ellipsis.
          CharSequence ellipsized = TextUtils.ellipsize(remaining, localTextPaint, availableWidth, TextUtils.TruncateAt.END);
          // Checks whether the kept part, without its ellipsis, is still wider than the line; if
          // so dropLastUnit shortens it by one unit. The length above 4 keeps dropLastUnit from
          // being given an empty builder.
          if ((ellipsized.length() > 4) && ((ellipsized instanceof SpannableStringBuilder)))
          {
            // withoutDots allows for a three-character ellipsis, withoutEllipsis for the single
            // character.
            CharSequence withoutDots = ellipsized.subSequence(0, ellipsized.length() - 3);
            CharSequence withoutEllipsis = ellipsized.subSequence(0, ellipsized.length() - 1);
            if ((ellipsized.charAt(ellipsized.length() - 1) != '\u2026')
                && (localTextPaint.measureText(withoutDots.toString()) > paramInt3 - paramInt1)) {
              ellipsized = dropLastUnit((SpannableStringBuilder)withoutDots).append(ellipsisString);
            } else if (localTextPaint.measureText(withoutEllipsis.toString()) > paramInt3 - paramInt1) {
              ellipsized = dropLastUnit((SpannableStringBuilder)withoutEllipsis).append(ellipsisString);
            }
          }
          ClickableSpan[] spans;
          // Spans are collected only from the second line on, because only then can a span
          // continue from an earlier line.
          if (((ellipsized instanceof Spanned)) && (lineCount > 1)) {
            spans = ((Spanned)ellipsized).getSpans(0, ellipsized.length(), ClickableSpan.class);
          } else {
            spans = null;
          }
          // The rest of the paragraph fits on this line, so it is appended whole and the next pass
          // starts the next paragraph at offset 0.
          if (ellipsized.equals(remaining))
          {
            int length = builder.length();
            builder.append(ellipsized).append('\n');
            // extend a clickable span from the previous lines over its continuation
            if ((spans != null) && (spans.length > 0))
            {
              // The span is extended only if it is already attached to the builder, ends before
              // this line's text, and starts at this line's first character.
              int spanStart = builder.getSpanStart(spans[0]);
              int spanEnd = builder.getSpanEnd(spans[0]);
              if ((spanStart >= 0) && (spanEnd >= spanStart) && (spanEnd < length))
              {
                int lineSpanStart = ((Spanned)ellipsized).getSpanStart(spans[0]);
                int lineSpanEnd = ((Spanned)ellipsized).getSpanEnd(spans[0]);
                if ((lineSpanStart == 0) && (lineSpanEnd >= lineSpanStart))
                {
                  // Example: the span ended at builder offset 10, where the newline sits, and
                  // covers 4 characters here, so it now ends at 10+4+1 = 15, capped at the builder
                  // length.
                  int end = Math.min(spanEnd + lineSpanEnd + 1, builder.length());
                  builder.setSpan(spans[0], spanStart, end, 33);
                }
              }
            }
            offset = 0;
            paragraphIndex++;
          }
          else if (ellipsized.length() > 0)
          {
            int length = builder.length();
            // The ellipsis is dropped and offset moves past the kept characters. Example: rest
            // "abcdefgh" shortened to "abcd…" appends "abcd" and a newline, and offset grows by 4.
            if (ellipsized.charAt(ellipsized.length() - 1) == '\u2026')
            {
              builder.append(ellipsized.subSequence(0, ellipsized.length() - 1)).append('\n');
              offset += ellipsized.length() - 1;
            }
            else
            {
              builder.append(ellipsized.subSequence(0, ellipsized.length() - 3)).append('\n');
              offset += ellipsized.length() - 3;
            }
            if ((spans != null) && (spans.length > 0))
            {
              int spanStart = builder.getSpanStart(spans[0]);
              int spanEnd = builder.getSpanEnd(spans[0]);
              if ((spanStart >= 0) && (spanEnd >= spanStart) && (spanEnd < length))
              {
                int lineSpanStart = ((Spanned)ellipsized).getSpanStart(spans[0]);
                int lineSpanEnd = ((Spanned)ellipsized).getSpanEnd(spans[0]);
                if ((lineSpanStart == 0) && (lineSpanEnd >= lineSpanStart))
                {
                  int end = Math.min(spanEnd + lineSpanEnd + 1, builder.length());
                  builder.setSpan(spans[0], spanStart, end, 33);
                }
              }
            }
          }
        }
        // last line leaves room for the ellipsis and the tail text
        if (paragraphIndex < paragraphs.size())
        {
          // Reached only if the loop left paragraphs unused; otherwise the text set by setText
          // stays as it is.
          CharSequence paragraph = paragraphs.get(paragraphIndex);
          CharSequence remaining = paragraph.subSequence(offset, paragraph.length());
          // The width is reduced by tailWidth so the ellipsis and tail fit after the kept text.
          CharSequence ellipsized = TextUtils.ellipsize(remaining, localTextPaint, paramInt3 - paramInt1 - tailWidth,
              TextUtils.TruncateAt.END);
          ClickableSpan[] spans;
          if (((ellipsized instanceof Spanned)) && (lineCount > 1)) {
            spans = ((Spanned)ellipsized).getSpans(0, ellipsized.length(), ClickableSpan.class);
          } else {
            spans = null;
          }
          // The rest is cut on the last line: append the kept part without its ellipsis, then the
          // ellipsis and tail.
          if ((!ellipsized.equals(remaining)) && (ellipsized.length() > 0))
          {
            int length = builder.length();
            if (ellipsized.charAt(ellipsized.length() - 1) == '\u2026') {
              builder.append(ellipsized.subSequence(0, ellipsized.length() - 1));
            } else {
              builder.append(ellipsized.subSequence(0, ellipsized.length() - 3));
            }
            if ((spans != null) && (spans.length > 0))
            {
              int spanStart = builder.getSpanStart(spans[0]);
              int spanEnd = builder.getSpanEnd(spans[0]);
              if ((spanStart >= 0) && (spanEnd >= spanStart) && (spanEnd < length))
              {
                int lineSpanStart = ((Spanned)ellipsized).getSpanStart(spans[0]);
                int lineSpanEnd = ((Spanned)ellipsized).getSpanEnd(spans[0]);
                if ((lineSpanStart == 0) && (lineSpanEnd >= lineSpanStart))
                {
                  int end = Math.min(spanEnd + lineSpanEnd + 1, builder.length());
                  builder.setSpan(spans[0], spanStart, end, 33);
                }
              }
            }
            appendEllipsisAndTail(builder);
            // Calls the superclass directly, so this class's setText does not run: charSequence
            // keeps the full text and layoutReady stays false.
            super.setText(builder, this.bufferType);
          }
          else if (paragraphIndex != paragraphs.size() - 1)
          {
            int length = builder.length();
            builder.append(ellipsized);
            if ((spans != null) && (spans.length > 0))
            {
              int spanStart = builder.getSpanStart(spans[0]);
              int spanEnd = builder.getSpanEnd(spans[0]);
              if ((spanStart >= 0) && (spanEnd >= spanStart) && (spanEnd < length))
              {
                int lineSpanStart = ((Spanned)ellipsized).getSpanStart(spans[0]);
                int lineSpanEnd = ((Spanned)ellipsized).getSpanEnd(spans[0]);
                if ((lineSpanStart == 0) && (lineSpanEnd >= lineSpanStart))
                {
                  int end = Math.min(spanEnd + lineSpanEnd + 1, builder.length());
                  builder.setSpan(spans[0], spanStart, end, 33);
                }
              }
            }
            appendEllipsisAndTail(builder);
            super.setText(builder, this.bufferType);
          }
          else if (this.layoutLineCount > this.maxLines)
          {
            int length = builder.length();
            builder.append(ellipsized);
            if ((spans != null) && (spans.length > 0))
            {
              int spanStart = builder.getSpanStart(spans[0]);
              int spanEnd = builder.getSpanEnd(spans[0]);
              if ((spanStart >= 0) && (spanEnd >= spanStart) && (spanEnd < length))
              {
                int lineSpanStart = ((Spanned)ellipsized).getSpanStart(spans[0]);
                int lineSpanEnd = ((Spanned)ellipsized).getSpanEnd(spans[0]);
                if ((lineSpanStart == 0) && (lineSpanEnd >= lineSpanStart))
                {
                  int end = Math.min(spanEnd + lineSpanEnd + 1, builder.length());
                  builder.setSpan(spans[0], spanStart, end, 33);
                }
              }
            }
            appendEllipsisAndTail(builder);
            super.setText(builder, this.bufferType);
          }
        }
      }
    }
  }
  
  // drops a trailing unit span as a whole, otherwise the last character
  private SpannableStringBuilder dropLastUnit(SpannableStringBuilder paramSpannableStringBuilder)
  {
    // Removes a UnitSpan whole when the last one returned ends at the end of the text, otherwise
    // removes one character. The caller must pass non-empty text, or the one-character cut gets a
    // negative end.
    UnitSpan[] spans = paramSpannableStringBuilder.getSpans(0, paramSpannableStringBuilder.length(), UnitSpan.class);
    int length = paramSpannableStringBuilder.length();
    if ((spans != null) && (spans.length > 0))
    {
      UnitSpan lastSpan = spans[spans.length - 1];
      if (paramSpannableStringBuilder.getSpanEnd(lastSpan) == length) {
        return new SpannableStringBuilder(paramSpannableStringBuilder, 0, paramSpannableStringBuilder.getSpanStart(lastSpan));
      }
    }
    return new SpannableStringBuilder(paramSpannableStringBuilder, 0, --length);
  }
  
  private void appendEllipsisAndTail(SpannableStringBuilder paramSpannableStringBuilder)
  {
    paramSpannableStringBuilder.append(this.ellipsis);
    if (this.spanStrategy == 1) {
      // Strategy 1 moves the tail text to a line of its own below the ellipsis.
      paramSpannableStringBuilder.append("\n");
    }
    paramSpannableStringBuilder.append(this.moreTextSt);
    if (this.moreSpan != null) {
      // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not spread onto text added
      // next to the tail.
      paramSpannableStringBuilder.setSpan(this.moreSpan, paramSpannableStringBuilder.length() - this.moreTextSt.length(), paramSpannableStringBuilder.length(), 33);
    }
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // The superclass result, which includes the movement method's handling, is returned unless a
    // span decides otherwise.
    boolean handled = super.onTouchEvent(paramMotionEvent);
    try
    {
      int action = paramMotionEvent.getActionMasked();
      int x = (int)paramMotionEvent.getX();
      int y = (int)paramMotionEvent.getY();
      // Converts the touch point to layout coordinates by removing padding and adding scroll, so
      // that it maps to a text offset.
      x -= getTotalPaddingLeft();
      y -= getTotalPaddingTop();
      x += getScrollX();
      y += getScrollY();
      Layout localLayout = getLayout();
      int offset = localLayout.getOffsetForHorizontal(localLayout.getLineForVertical(y), x);
      CharSequence localText = getText();
      if ((!TextUtils.isEmpty(localText)) && ((localText instanceof Spannable)))
      {
        Spannable localSpannable = (Spannable)getText();
        // A zero-width query returns the clickable spans covering the touched offset.
        ClickableSpan[] spans = localSpannable.getSpans(offset, offset, ClickableSpan.class);
        if ((spans != null) && (spans.length != 0))
        {
          // ACTION_DOWN: release any earlier press, then record this span and its range and show
          // it as pressed.
          if (action == 0)
          {
            clearPressedSpan();
            this.clickableSpans.add(spans[0]);
            this.selectionStart = localSpannable.getSpanStart(spans[0]);
            this.selectionEnd = localSpannable.getSpanEnd(spans[0]);
            if ((this.selectionStart >= 0) && (this.selectionEnd >= this.selectionStart) && ((spans[0] instanceof PressableSpan))) {
              ((PressableSpan)spans[0]).setPressed(true);
            }
          }
          else if ((action == 1) || (action == 3) || (action == 4))
          {
            // ACTION_UP, ACTION_CANCEL and ACTION_OUTSIDE end the press; other actions over a
            // span, such as moves, only mark the event handled.
            if ((this.selectionStart >= 0) && (this.selectionEnd >= this.selectionStart))
            {
              if ((spans[0] instanceof PressableSpan)) {
                ((PressableSpan)spans[0]).setPressed(false);
              }
              Selection.removeSelection(localSpannable);
              this.selectionStart = -1;
              this.selectionEnd = -1;
            }
            clearPressedSpan();
          }
          handled = true;
        }
        else
        {
          // The touch is off every clickable span, so any tracked press is cleared and the event
          // is reported as not handled.
          if ((this.selectionStart >= 0) && (this.selectionEnd >= this.selectionStart))
          {
            Selection.removeSelection(localSpannable);
            this.selectionStart = -1;
            this.selectionEnd = -1;
          }
          clearPressedSpan();
          handled = false;
        }
      }
      return handled;
    }
    catch (Exception localException)
    {
      // For example, getLayout can return null before the first layout; the stack trace is printed
      // only at develop log level, and the superclass result is returned.
      if (QLog.isDevelopLevel()) {
        localException.printStackTrace();
      }
      return handled;
    }
  }
  
  @Override
  public void clearPressedSpan()
  {
    // Handles only the first recorded span. Spans are added only right after this method has run,
    // so the list holds at most one entry and a single pass empties it.
    if (this.clickableSpans.size() > 0)
    {
      Iterator<ClickableSpan> localIterator = this.clickableSpans.iterator();
      if (localIterator.hasNext())
      {
        ClickableSpan localClickableSpan = localIterator.next();
        if ((localClickableSpan instanceof PressableSpan)) {
          ((PressableSpan)localClickableSpan).setPressed(false);
        }
        localIterator.remove();
      }
    }
  }
}
