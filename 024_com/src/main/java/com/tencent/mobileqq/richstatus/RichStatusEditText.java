/*
 * An EditText that treats ClickableImageSpan runs as single objects: touches and key presses find
 * the span at the finger or caret, keep it in selectedSpan, and then move the caret past it,
 * delete it with its text, or pass the touch to it. Touch points go through getOffsetForPosition
 * and adjustOffsetAroundSpans. These probe one text size to either side of a span edge to tell
 * which half of the span was hit, briefly inserting a space when there is no text to probe.
 * onSelectionChanged stops selections from cutting across spans by restoring the last accepted
 * range. An optional SpanEditListener is told of removed spans and may forbid the caret before a
 * leading span, and textWatcherEnabled is false while the view makes its own temporary edits or
 * restores state.
 */
package com.tencent.mobileqq.richstatus;

import android.content.Context;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.widget.ClickableImageSpan;

import mqq.os.MqqHandler;

import unnamed.IntPair;
import unnamed.SpanEditListener;

public class RichStatusEditText
  extends EditText
{
  // Multiple of the text size used to probe the position beside a span
  private static float textSizeScale = 1.0F;
  /**
   * Cast to BaseActivity on every ACTION_UP to reach its app handler, so the view must be built
   * with such an activity as context.
   */
  private Context context;
  private SpanEditListener editListener;
  /**
   * Span that owns the current touch or key focus. While it is set, the caret is hidden and long
   * clicks are swallowed; it is cleared on release, on removal, or when a touch ends.
   */
  private ClickableImageSpan selectedSpan;
  public boolean textWatcherEnabled = true;
  private TextWatcher textWatcher = new RichStatusTextWatcher(this);
  /**
   * Last selection accepted by onSelectionChanged, restored when a new one is rejected; -1 means
   * nothing has been accepted yet.
   */
  int selectionStart = -1;
  int selectionEnd = -1;
  
  /**
   * Static wrappers forward to private instance members so code outside the class holding this
   * view can reach them.
   */
  public static Spannable getSpannable(RichStatusEditText paramEditText)
  {
    return paramEditText.getSpannable();
  }
  
  public static SpanEditListener getEditListener(RichStatusEditText paramEditText)
  {
    return paramEditText.editListener;
  }
  
  public static ClickableImageSpan findSpanAt(RichStatusEditText paramEditText, int paramInt, boolean paramBoolean1, boolean paramBoolean2)
  {
    return paramEditText.findSpanAt(paramInt, paramBoolean1, paramBoolean2);
  }
  
  public static void releaseSelectedSpan(RichStatusEditText paramEditText)
  {
    paramEditText.releaseSelectedSpan();
  }
  
  public static void removeSpansInRange(RichStatusEditText paramEditText, int paramInt1, int paramInt2)
  {
    paramEditText.removeSpansInRange(paramInt1, paramInt2);
  }
  
  public RichStatusEditText(Context paramContext)
  {
    super(paramContext);
    initialize(paramContext);
  }
  
  public RichStatusEditText(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initialize(paramContext);
  }
  
  public RichStatusEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initialize(paramContext);
  }
  
  public void initialize(Context paramContext)
  {
    addTextChangedListener(this.textWatcher);
    this.context = paramContext;
  }
  
  public void setEditListener(SpanEditListener paramSpanEditListener)
  {
    this.editListener = paramSpanEditListener;
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // 67: delete, 21: left, 22: right
    if ((paramInt == 67) && (paramKeyEvent.getAction() == 0))
    {
      if (this.selectedSpan != null)
      {
        // The start is read before removal because a detached span reports -1.
        int i = getSpannable().getSpanStart(this.selectedSpan);
        removeSpan(this.selectedSpan, true, true);
        this.selectedSpan = null;
        setSelection(i);
        setCursorVisible(true);
        return true;
      }
      if (getSelectionStart() != getSelectionEnd())
      {
        // Only the span objects overlapping the selection are dropped here, with listener notice;
        // super then deletes the selected characters itself.
        removeSpansInRange(getSelectionStart(), getSelectionEnd() - getSelectionStart());
        return super.onKeyDown(paramInt, paramKeyEvent);
      }
      // With a collapsed caret, a span ending at or covering the caret is looked up. The first
      // delete selects it if a() allows, and the second goes through the branch above and removes
      // it. Returning true either way keeps super from deleting one character of the span.
      ClickableImageSpan localSpan = findSpanAt(getSelectionStart(), false, true);
      if (localSpan != null)
      {
        if (localSpan.a())
        {
          this.selectedSpan = selectSpan(localSpan);
          setCursorVisible(false);
        }
        return true;
      }
    }
    else if ((paramInt == 21) && (paramKeyEvent.getAction() == 0))
    {
      if (this.selectedSpan != null)
      {
        setCursorVisible(true);
        int i = getSpannable().getSpanStart(this.selectedSpan);
        setSelection(i, i);
        releaseSelectedSpan();
        return true;
      }
    }
    else if ((paramInt == 22) && (paramKeyEvent.getAction() == 0) && (this.selectedSpan != null))
    {
      setCursorVisible(true);
      int i = getSpannable().getSpanEnd(this.selectedSpan);
      setSelection(i, i);
      releaseSelectedSpan();
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean handled = false;
    int i = paramMotionEvent.getAction();
    // Span tracking runs only with focus and a collapsed caret, for down, move, cancel and up
    // (actions 0, 2, 3 and 1).
    if ((isFocused()) && (getSelectionEnd() == getSelectionStart()) && ((i == 0) || (i == 2) || (i == 3) || (i == 1)))
    {
      float f1 = paramMotionEvent.getX();
      float f2 = paramMotionEvent.getY();
      int j = getOffsetForPosition(f1, f2);
      // An offset of -1 (no layout) matches no span, since findSpanAt with both flags false needs
      // start < offset < end.
      ClickableImageSpan localSpan = findSpanAt(j != -1 ? adjustOffsetForSpan(j, f1, f2) : j, false, false);
      if (i == 0)
      {
        if (this.selectedSpan != null) {
          releaseSelectedSpan();
        }
        // The down event chooses the span for the whole gesture; later events only test whether
        // the finger is still over it.
        this.selectedSpan = localSpan;
        if (this.selectedSpan != null) {
          setCursorVisible(false);
        }
      }
      else if ((i == 1) || (i == 3))
      {
        setCursorVisible(true);
      }
      // The touch left the span, so cancel the gesture for it
      if ((localSpan == null) && (this.selectedSpan != null)) {
        // The rewritten action also reaches super.onTouchEvent below.
        paramMotionEvent.setAction(3);
      }
      if (this.selectedSpan != null)
      {
        // The span's result decides whether super still sees the event.
        handled = this.selectedSpan.a(this, paramMotionEvent);
        if ((i == 1) || (i == 3)) {
          this.selectedSpan = null;
        }
      }
      // Every ACTION_UP, on either path through this method, posts message 4 to the handler the
      // app keeps for EditActivity; a missing handler is skipped.
      if (i == 1)
      {
        MqqHandler handler = ((BaseActivity)this.context).app.getHandler(EditActivity.class);
        if (handler != null) {
          handler.sendMessage(handler.obtainMessage(4));
        }
      }
      if (handled) {
        return true;
      }
      return super.onTouchEvent(paramMotionEvent);
    }
    if (i == 1)
    {
      MqqHandler handler = ((BaseActivity)this.context).app.getHandler(EditActivity.class);
      if (handler != null) {
        handler.sendMessage(handler.obtainMessage(4));
      }
    }
    return super.onTouchEvent(paramMotionEvent);
  }
  
  @Override
  public boolean performLongClick()
  {
    // The long press is consumed while a span is selected, so no text selection starts over it.
    return (this.selectedSpan != null) || (super.performLongClick());
  }
  
  private void releaseSelectedSpan()
  {
    if (this.selectedSpan != null)
    {
      this.selectedSpan.a(this);
      this.selectedSpan = null;
    }
  }
  
  private ClickableImageSpan selectSpan(ClickableImageSpan paramSpan)
  {
    if (paramSpan != null) {
      paramSpan.b(this);
    }
    return paramSpan;
  }
  
  @Override
  public int getOffsetForPosition(float paramFloat1, float paramFloat2)
  {
    return getLayout() == null ? -1 : getOffsetOnLine(getLineForY(paramFloat2), paramFloat1);
  }
  
  private int getLineForY(float paramFloat)
  {
    // y is clamped into the content box and shifted by the vertical scroll, so touches past an
    // edge map to the first or last visible line.
    paramFloat = Math.max(0.0F, paramFloat - getTotalPaddingTop());
    paramFloat = Math.min(getHeight() - getTotalPaddingBottom() - 1, paramFloat) + getScrollY();
    return getLayout().getLineForVertical((int)paramFloat);
  }
  
  private int getOffsetOnLine(int paramInt, float paramFloat)
  {
    paramFloat = getScrolledX(paramFloat);
    return getLayout().getOffsetForHorizontal(paramInt, paramFloat);
  }
  
  private float getScrolledX(float paramFloat)
  {
    // Same clamping horizontally, with the horizontal scroll added.
    paramFloat = Math.max(0.0F, paramFloat - getTotalPaddingLeft());
    return Math.min(getWidth() - getTotalPaddingRight() - 1, paramFloat) + getScrollX();
  }
  
  private int adjustOffsetForSpan(int paramInt, float paramFloat1, float paramFloat2)
  {
    int i = adjustOffsetAroundSpans(paramInt, paramFloat1, paramFloat2);
    if (i == 0)
    {
      ClickableImageSpan localSpan = findSpanAt(i, true, false);
      // At offset 0, when a span starts there and the listener refuses a caret before it, the
      // offset steps to 1.
      if ((localSpan != null) && (this.editListener != null) && (!this.editListener.canPlaceCursorBefore(localSpan))) {
        i++;
      }
    }
    return i;
  }
  
  private int adjustOffsetAroundSpans(int paramInt, float paramFloat1, float paramFloat2)
  {
    // spanBefore ends at or covers the offset, and spanAfter starts at or covers it.
    ClickableImageSpan spanBefore = findSpanAt(paramInt, false, true);
    ClickableImageSpan spanAfter = findSpanAt(paramInt, true, false);
    if (spanBefore != null)
    {
      int j = getSpannable().getSpanEnd(spanBefore);
      if (paramInt != j) {
        return paramInt;
      }
      int i = 0;
      // Temporarily append a space so the probe right of the span lands on text
      if ((j == getText().length()) || (spanAfter != null))
      {
        this.textWatcherEnabled = false;
        getText().insert(j, " ");
        i = 1;
      }
      // Probe one text size (times textSizeScale) to the right. If the layout still snaps to the
      // span's end, the touch was on the span's right half, so the result steps back one
      // character. For example, span [3,5), touch at 5, probe at 5 gives 4.
      int k = getOffsetForPosition(getTextSize() * textSizeScale + paramFloat1, paramFloat2);
      if (i != 0)
      {
        // The probe space is removed before returning, so the text and span positions are as they
        // were.
        getText().replace(j, j + 1, "");
        this.textWatcherEnabled = true;
      }
      if (k == j) {
        return k - 1;
      }
    }
    if (spanAfter != null)
    {
      int k = getSpannable().getSpanStart(spanAfter);
      if (paramInt == k)
      {
        if ((k != 0) && (spanBefore == null))
        {
          // With plain text before the span, probe one text size left. A probe that still snaps to
          // the span start means the touch was on its left half, so the offset moves one character
          // in. For example, span [4,6), touch and probe both at 4 gives 5.
          int m = getOffsetForPosition(paramFloat1 - getTextSize() * textSizeScale, paramFloat2);
          if (m == k) {
            paramInt = m + 1;
          }
        }
        else
        {
          // Temporarily insert a space so the probe left of the span lands on text
          this.textWatcherEnabled = false;
          // The space shifts the span one place right, so a probe result of k+1 means the touch
          // hit its left half. k+1 is inside the span again once the space is removed.
          getText().insert(k, " ");
          int m = getOffsetForPosition(paramFloat1 - getTextSize() * textSizeScale, paramFloat2);
          getText().replace(k, k + 1, "");
          this.textWatcherEnabled = true;
          if (m - 1 == k) {
            paramInt = m;
          }
        }
      }
    }
    return paramInt;
  }
  
  private ClickableImageSpan findSpanAt(int paramInt, boolean paramBoolean1, boolean paramBoolean2)
  {
    // Returns the first match in getSpans order. An interior offset always matches; the first flag
    // also accepts an offset equal to the span start, the second an offset equal to its end.
    ClickableImageSpan[] spans = getSpannable().getSpans(0, getText().length(), ClickableImageSpan.class);
    for (int i = 0; i < spans.length; i++)
    {
      ClickableImageSpan localSpan = spans[i];
      int j = getSpannable().getSpanStart(localSpan);
      int k = getSpannable().getSpanEnd(localSpan);
      if (((paramInt > j) && (paramInt < k)) || ((paramBoolean1) && (paramInt == j)) || ((paramBoolean2) && (paramInt == k))) {
        return localSpan;
      }
    }
    return null;
  }
  
  private void removeSpansInRange(int paramInt1, int paramInt2)
  {
    // Each span overlapping [start, start+length) is reported to the listener and detached, but
    // its characters stay; a removed selected span is cleared too.
    ClickableImageSpan[] spans = getSpannable().getSpans(paramInt1, paramInt1 + paramInt2, ClickableImageSpan.class);
    paramInt1 = 0;
    while (paramInt1 < spans.length)
    {
      ClickableImageSpan localSpan = spans[paramInt1];
      if (this.editListener != null) {
        this.editListener.onSpanRemoved(localSpan);
      }
      if (localSpan == this.selectedSpan) {
        this.selectedSpan = null;
      }
      getSpannable().removeSpan(localSpan);
      paramInt1 += 1;
    }
  }
  
  private Spannable getSpannable()
  {
    return getText();
  }
  
  public void removeSpan(ClickableImageSpan paramSpan, boolean paramBoolean1, boolean paramBoolean2)
  {
    // The second flag chooses whether the listener is told; the first also deletes the covered
    // characters.
    if ((this.editListener != null) && (paramBoolean2)) {
      this.editListener.onSpanRemoved(paramSpan);
    }
    if (this.selectedSpan == paramSpan) {
      this.selectedSpan = null;
    }
    if (!paramBoolean1)
    {
      getSpannable().removeSpan(paramSpan);
    }
    else
    {
      int i = getSpannable().getSpanStart(paramSpan);
      int j = getSpannable().getSpanEnd(paramSpan);
      getSpannable().removeSpan(paramSpan);
      // Text is deleted only for a span that was attached, since a detached span reports -1.
      if (i != -1) {
        getText().replace(i, j, "", 0, 0);
      }
    }
  }
  
  public void setSpan(ImageSpan paramImageSpan, int paramInt1, int paramInt2)
  {
    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not taken into
    // the span.
    getSpannable().setSpan(paramImageSpan, paramInt1, paramInt2, 33);
  }
  
  public void replaceSpan(ClickableImageSpan paramSpan1, ClickableImageSpan paramSpan2)
  {
    // Selection moves to the new span even when the old one is unattached. The new span takes the
    // old one's exact range, and the listener is not told.
    if (paramSpan1 == this.selectedSpan) {
      this.selectedSpan = paramSpan2;
    }
    int i = getSpannable().getSpanStart(paramSpan1);
    int j = getSpannable().getSpanEnd(paramSpan1);
    if ((i != -1) && (j != -1))
    {
      removeSpan(paramSpan1, false, false);
      setSpan(paramSpan2, i, j);
    }
  }
  
  public IntPair getEditableRange(int paramInt)
  {
    // Returns the gap between image spans that holds the offset: start is the largest span end at
    // or before it, end the smallest span start at or after it, within 0 and the text length. Both
    // results are independent of span order. For example, length 10 with spans [2,3) and [6,7) and
    // offset 4 gives (3, 6); an out-of-range offset gives (length, length).
    int length = getText().length();
    IntPair range;
    if ((paramInt >= 0) && (paramInt <= length))
    {
      ImageSpan[] spans = getSpannable().getSpans(0, length, ImageSpan.class);
      int start = 0;
      for (ImageSpan span : spans)
      {
        int spanStart = getSpannable().getSpanStart(span);
        int spanEnd = getSpannable().getSpanEnd(span);
        // A span ending past the offset, or not past the current start, cannot raise start; it may
        // instead lower the end if it begins at or after the offset.
        if ((spanEnd > paramInt) || (spanEnd <= start))
        {
          if ((spanStart >= paramInt) && (spanStart < length))
          {
            length = spanStart;
            spanEnd = start;
          }
          else
          {
            spanEnd = start;
          }
        }
        start = spanEnd;
      }
      range = new IntPair(start, length);
    }
    else
    {
      range = new IntPair(length, length);
    }
    return range;
  }
  
  /**
   * Rejects any range selection that covers a ClickableImageSpan, and rejects a caret at 0 when
   * the listener forbids placing it before a leading span. A rejected change restores the last
   * accepted selection kept in selectionStart/selectionEnd. A select-all is narrowed to the
   * editable range around the previous start instead.
   */
  @Override
  protected void onSelectionChanged(int paramInt1, int paramInt2)
  {
    int i;
    if ((paramInt1 != paramInt2) && (getSpannable().getSpans(Math.min(paramInt1, paramInt2), Math.max(paramInt1, paramInt2), ClickableImageSpan.class).length != 0))
    {
      if ((paramInt1 == 0) && (paramInt2 == getText().length()))
      {
        // Before any selection is accepted, the -1 start gives (length, length).
        IntPair localIntPair = getEditableRange(this.selectionStart);
        this.selectionStart = localIntPair.start;
        this.selectionEnd = localIntPair.end;
        i = 1;
      }
      else
      {
        i = 1;
      }
    }
    else if ((paramInt1 == paramInt2) && (paramInt1 == 0))
    {
      ClickableImageSpan localSpan = findSpanAt(0, true, false);
      if ((localSpan != null) && (this.editListener != null) && (!this.editListener.canPlaceCursorBefore(localSpan))) {
        i = 1;
      } else {
        i = 0;
      }
    }
    else
    {
      i = 0;
    }
    if (i != 0)
    {
      // Restore the previous selection instead of accepting the new one
      if ((this.selectionEnd == -1) && (this.selectionStart == -1)) {
        // With nothing accepted yet, the fallback is a caret at the end of the text.
        this.selectionStart = this.selectionEnd = getText().length();
      }
      try
      {
        // This calls back into onSelectionChanged with the restored range, which then passes the
        // checks and is stored. A stored range that no longer fits the text throws and is ignored.
        setSelection(this.selectionStart, this.selectionEnd);
      }
      catch (IndexOutOfBoundsException localIndexOutOfBoundsException) {}
    }
    else
    {
      this.selectionStart = paramInt1;
      this.selectionEnd = paramInt2;
      super.onSelectionChanged(paramInt1, paramInt2);
    }
  }
  
  @Override
  protected void onCreateContextMenu(ContextMenu paramContextMenu)
  {
    super.onCreateContextMenu(paramContextMenu);
    // Select all is removed from the menu; a select-all that still arrives is narrowed in
    // onSelectionChanged.
    paramContextMenu.removeItem(android.R.id.selectAll);
    if (getSelectionEnd() == getSelectionStart())
    {
      // Copy and cut need a non-empty selection.
      paramContextMenu.removeItem(android.R.id.copy);
      paramContextMenu.removeItem(android.R.id.cut);
    }
  }
  
  @Override
  public void onRestoreInstanceState(Parcelable paramParcelable)
  {
    this.textWatcherEnabled = false;
    // The live Editable is kept while super restores the saved state, then set back, so the
    // current text and its spans stay; the watcher flag stays off for both changes.
    Editable localEditable = getText();
    super.onRestoreInstanceState(paramParcelable);
    setText(localEditable);
    this.textWatcherEnabled = true;
  }
}
