/*
 * An EditText in which each ClickableImageSpan behaves as a single unit that can be selected,
 * removed or replaced as a whole. A tap, or a delete at a span's end, picks a span into
 * selectedSpan and hides the caret; the next delete removes the span together with its text, and
 * left or right arrows drop the selection to the span's start or end. onSelectionChanged undoes
 * any range that covers a span, restoring the last accepted selection kept in selectionStart and
 * selectionEnd. The optional SpanEditListener hears each removal and decides whether the caret may
 * sit before a span at offset 0.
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
  private Context context;
  private SpanEditListener editListener;
  /**
   * The span picked by touch or delete; cleared whenever that span is removed, released or the
   * touch gesture ends.
   */
  private ClickableImageSpan selectedSpan;
  /**
   * Cleared while a space is briefly inserted for probing and during state restore; the edit is
   * always undone or finished before it is set back to true.
   */
  public boolean textWatcherEnabled = true;
  private TextWatcher textWatcher = new RichStatusTextWatcher(this);
  /**
   * -1 in both fields means no selection has been accepted yet, so a rejected change falls back to
   * the end of the text.
   */
  int selectionStart = -1;
  int selectionEnd = -1;
  
  /**
   * These static pass-throughs let code holding an instance reach the private members below.
   */
  public static Spannable getSpannable(RichStatusEditText editText)
  {
    return editText.getSpannable();
  }
  
  public static SpanEditListener getEditListener(RichStatusEditText editText)
  {
    return editText.editListener;
  }
  
  public static ClickableImageSpan findSpanAt(RichStatusEditText editText, int offset, boolean matchStart, boolean matchEnd)
  {
    return editText.findSpanAt(offset, matchStart, matchEnd);
  }
  
  public static void releaseSelectedSpan(RichStatusEditText editText)
  {
    editText.releaseSelectedSpan();
  }
  
  public static void removeSpansInRange(RichStatusEditText editText, int start, int length)
  {
    editText.removeSpansInRange(start, length);
  }
  
  public RichStatusEditText(Context context)
  {
    super(context);
    initialize(context);
  }
  
  public RichStatusEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initialize(context);
  }
  
  public RichStatusEditText(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initialize(context);
  }
  
  public void initialize(Context context)
  {
    addTextChangedListener(this.textWatcher);
    this.context = context;
  }
  
  public void setEditListener(SpanEditListener listener)
  {
    this.editListener = listener;
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // 67: delete, 21: left, 22: right
    if ((keyCode == 67) && (event.getAction() == 0))
    {
      if (this.selectedSpan != null)
      {
        int offset = getSpannable().getSpanStart(this.selectedSpan);
        // Deletes the span's text as well and notifies the listener, then parks the caret where
        // the span started.
        removeSpan(this.selectedSpan, true, true);
        this.selectedSpan = null;
        setSelection(offset);
        setCursorVisible(true);
        return true;
      }
      if (getSelectionStart() != getSelectionEnd())
      {
        // Only the spans are taken off here; super.onKeyDown then deletes the selected characters.
        removeSpansInRange(getSelectionStart(), getSelectionEnd() - getSelectionStart());
        return super.onKeyDown(keyCode, event);
      }
      // Matches a span whose end equals the caret, i.e. the span just before it. The key is
      // consumed even when span.a() is false, so that span's text is not deleted.
      ClickableImageSpan span = findSpanAt(getSelectionStart(), false, true);
      if (span != null)
      {
        if (span.a())
        {
          this.selectedSpan = selectSpan(span);
          setCursorVisible(false);
        }
        return true;
      }
    }
    else if ((keyCode == 21) && (event.getAction() == 0))
    {
      if (this.selectedSpan != null)
      {
        setCursorVisible(true);
        int offset = getSpannable().getSpanStart(this.selectedSpan);
        setSelection(offset, offset);
        releaseSelectedSpan();
        return true;
      }
    }
    else if ((keyCode == 22) && (event.getAction() == 0) && (this.selectedSpan != null))
    {
      setCursorVisible(true);
      int offset = getSpannable().getSpanEnd(this.selectedSpan);
      setSelection(offset, offset);
      releaseSelectedSpan();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean handled = false;
    int action = event.getAction();
    // Actions 0, 2, 3 and 1 are down, move, cancel and up; a touch that arrives during a range
    // selection skips span handling.
    if ((isFocused()) && (getSelectionEnd() == getSelectionStart()) && ((action == 0) || (action == 2) || (action == 3) || (action == 1)))
    {
      float x = event.getX();
      float y = event.getY();
      int offset = getOffsetForPosition(x, y);
      // The raw offset is adjusted first so a touch on the right half of a span still resolves to
      // that span rather than to the gap after it.
      ClickableImageSpan span = findSpanAt(offset != -1 ? adjustOffsetForSpan(offset, x, y) : offset, false, false);
      if (action == 0)
      {
        if (this.selectedSpan != null) {
          releaseSelectedSpan();
        }
        this.selectedSpan = span;
        if (this.selectedSpan != null) {
          setCursorVisible(false);
        }
      }
      else if ((action == 1) || (action == 3))
      {
        setCursorVisible(true);
      }
      // The touch left the span, so cancel the gesture for it
      if ((span == null) && (this.selectedSpan != null)) {
        // Rewriting the action to cancel before it is handed to the span lets the span end its
        // pressed gesture.
        event.setAction(3);
      }
      if (this.selectedSpan != null)
      {
        handled = this.selectedSpan.a(this, event);
        if ((action == 1) || (action == 3)) {
          this.selectedSpan = null;
        }
      }
      if (action == 1)
      {
        // Requires the context to be a BaseActivity, otherwise the cast throws ClassCastException.
        MqqHandler handler = ((BaseActivity)this.context).app.getHandler(EditActivity.class);
        if (handler != null) {
          handler.sendMessage(handler.obtainMessage(4));
        }
      }
      if (handled) {
        return true;
      }
      return super.onTouchEvent(event);
    }
    if (action == 1)
    {
      MqqHandler handler = ((BaseActivity)this.context).app.getHandler(EditActivity.class);
      if (handler != null) {
        handler.sendMessage(handler.obtainMessage(4));
      }
    }
    return super.onTouchEvent(event);
  }
  
  @Override
  public boolean performLongClick()
  {
    // While a span is selected the long click is reported handled without running the default one.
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
  
  private ClickableImageSpan selectSpan(ClickableImageSpan span)
  {
    if (span != null) {
      span.b(this);
    }
    return span;
  }
  
  @Override
  public int getOffsetForPosition(float x, float y)
  {
    // Returns -1 before layout exists, which onTouchEvent passes through unadjusted.
    return getLayout() == null ? -1 : getOffsetOnLine(getLineForY(y), x);
  }
  
  private int getLineForY(float y)
  {
    // Clamps y into the content area before adding scroll; with a top padding of 10, y = 5 becomes
    // 0, the first line.
    y = Math.max(0.0F, y - getTotalPaddingTop());
    y = Math.min(getHeight() - getTotalPaddingBottom() - 1, y) + getScrollY();
    return getLayout().getLineForVertical((int)y);
  }
  
  private int getOffsetOnLine(int line, float x)
  {
    x = getScrolledX(x);
    return getLayout().getOffsetForHorizontal(line, x);
  }
  
  private float getScrolledX(float x)
  {
    x = Math.max(0.0F, x - getTotalPaddingLeft());
    return Math.min(getWidth() - getTotalPaddingRight() - 1, x) + getScrollX();
  }
  
  private int adjustOffsetForSpan(int offset, float x, float y)
  {
    int adjusted = adjustOffsetAroundSpans(offset, x, y);
    // A leading span that the listener forbids the caret to precede pushes offset 0 to 1.
    if (adjusted == 0)
    {
      ClickableImageSpan span = findSpanAt(adjusted, true, false);
      if ((span != null) && (this.editListener != null) && (!this.editListener.canPlaceCursorBefore(span))) {
        adjusted++;
      }
    }
    return adjusted;
  }
  
  private int adjustOffsetAroundSpans(int offset, float x, float y)
  {
    // An offset sitting at a span's end is ambiguous: the touch may be on the span or just after
    // it. Probing one text size to the right resolves it.
    ClickableImageSpan spanBefore = findSpanAt(offset, false, true);
    ClickableImageSpan spanAfter = findSpanAt(offset, true, false);
    if (spanBefore != null)
    {
      int j = getSpannable().getSpanEnd(spanBefore);
      if (offset != j) {
        return offset;
      }
      int i = 0;
      // Temporarily append a space so the probe right of the span lands on text
      if ((j == getText().length()) || (spanAfter != null))
      {
        this.textWatcherEnabled = false;
        getText().insert(j, " ");
        i = 1;
      }
      int k = getOffsetForPosition(getTextSize() * textSizeScale + x, y);
      if (i != 0)
      {
        getText().replace(j, j + 1, "");
        this.textWatcherEnabled = true;
      }
      // The probe still landing on the span's end means the touch was on the span, so the offset
      // moves one back into its range.
      if (k == j) {
        return k - 1;
      }
    }
    if (spanAfter != null)
    {
      int k = getSpannable().getSpanStart(spanAfter);
      if (offset == k)
      {
        // Mirrors the case above: probing one text size left of a span start that stays at k means
        // the touch was on the span, giving k + 1.
        if ((k != 0) && (spanBefore == null))
        {
          int m = getOffsetForPosition(x - getTextSize() * textSizeScale, y);
          if (m == k) {
            offset = m + 1;
          }
        }
        else
        {
          // Temporarily insert a space so the probe left of the span lands on text
          this.textWatcherEnabled = false;
          getText().insert(k, " ");
          int m = getOffsetForPosition(x - getTextSize() * textSizeScale, y);
          getText().replace(k, k + 1, "");
          this.textWatcherEnabled = true;
          // The inserted space shifts the span to k + 1, so a probe landing there marks a touch on
          // the span.
          if (m - 1 == k) {
            offset = m;
          }
        }
      }
    }
    return offset;
  }
  
  private ClickableImageSpan findSpanAt(int offset, boolean matchStart, boolean matchEnd)
  {
    // A span matches when the offset is strictly inside it, or equal to its start or end when
    // matchStart or matchEnd is set. The first match in getSpans order wins.
    ClickableImageSpan[] spans = getSpannable().getSpans(0, getText().length(), ClickableImageSpan.class);
    for (int i = 0; i < spans.length; i++)
    {
      ClickableImageSpan span = spans[i];
      int spanStart = getSpannable().getSpanStart(span);
      int spanEnd = getSpannable().getSpanEnd(span);
      if (((offset > spanStart) && (offset < spanEnd)) || ((matchStart) && (offset == spanStart)) || ((matchEnd) && (offset == spanEnd))) {
        return span;
      }
    }
    return null;
  }
  
  private void removeSpansInRange(int paramInt1, int length)
  {
    ClickableImageSpan[] spans = getSpannable().getSpans(paramInt1, paramInt1 + length, ClickableImageSpan.class);
    paramInt1 = 0;
    while (paramInt1 < spans.length)
    {
      ClickableImageSpan span = spans[paramInt1];
      if (this.editListener != null) {
        this.editListener.onSpanRemoved(span);
      }
      if (span == this.selectedSpan) {
        this.selectedSpan = null;
      }
      getSpannable().removeSpan(span);
      paramInt1 += 1;
    }
  }
  
  private Spannable getSpannable()
  {
    return getText();
  }
  
  /**
   * deleteText also removes the characters the span covered; a span not attached to the text gives
   * start -1 and no text is touched.
   */
  public void removeSpan(ClickableImageSpan span, boolean deleteText, boolean notifyListener)
  {
    if ((this.editListener != null) && (notifyListener)) {
      this.editListener.onSpanRemoved(span);
    }
    if (this.selectedSpan == span) {
      this.selectedSpan = null;
    }
    if (!deleteText)
    {
      getSpannable().removeSpan(span);
    }
    else
    {
      int start = getSpannable().getSpanStart(span);
      int end = getSpannable().getSpanEnd(span);
      getSpannable().removeSpan(span);
      if (start != -1) {
        getText().replace(start, end, "", 0, 0);
      }
    }
  }
  
  public void setSpan(ImageSpan span, int start, int end)
  {
    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not join the span.
    getSpannable().setSpan(span, start, end, 33);
  }
  
  public void replaceSpan(ClickableImageSpan oldSpan, ClickableImageSpan newSpan)
  {
    // The selection is moved to newSpan first, so a selected span stays selected across the swap.
    if (oldSpan == this.selectedSpan) {
      this.selectedSpan = newSpan;
    }
    int start = getSpannable().getSpanStart(oldSpan);
    int end = getSpannable().getSpanEnd(oldSpan);
    if ((start != -1) && (end != -1))
    {
      removeSpan(oldSpan, false, false);
      setSpan(newSpan, start, end);
    }
  }
  
  /**
   * Returns the gap between image spans around offset: start is the largest span end at or before
   * it, end the smallest span start at or after it, regardless of span order. Example: length 10,
   * spans [2,3) and [6,7), offset 4 gives (3, 6). An offset outside 0..length gives (length,
   * length).
   */
  public IntPair getEditableRange(int offset)
  {
    int length = getText().length();
    IntPair range;
    if ((offset >= 0) && (offset <= length))
    {
      ImageSpan[] spans = getSpannable().getSpans(0, length, ImageSpan.class);
      int start = 0;
      for (ImageSpan span : spans)
      {
        int spanStart = getSpannable().getSpanStart(span);
        int spanEnd = getSpannable().getSpanEnd(span);
        if ((spanEnd > offset) || (spanEnd <= start))
        {
          if ((spanStart >= offset) && (spanStart < length))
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
  protected void onSelectionChanged(int selStart, int selEnd)
  {
    int rejected;
    if ((selStart != selEnd) && (getSpannable().getSpans(Math.min(selStart, selEnd), Math.max(selStart, selEnd), ClickableImageSpan.class).length != 0))
    {
      // A select-all is narrowed to the gap around the previous start and then applied through the
      // restore below.
      if ((selStart == 0) && (selEnd == getText().length()))
      {
        IntPair range = getEditableRange(this.selectionStart);
        this.selectionStart = range.start;
        this.selectionEnd = range.end;
        rejected = 1;
      }
      else
      {
        rejected = 1;
      }
    }
    else if ((selStart == selEnd) && (selStart == 0))
    {
      ClickableImageSpan span = findSpanAt(0, true, false);
      if ((span != null) && (this.editListener != null) && (!this.editListener.canPlaceCursorBefore(span))) {
        rejected = 1;
      } else {
        rejected = 0;
      }
    }
    else
    {
      rejected = 0;
    }
    if (rejected != 0)
    {
      // Restore the previous selection instead of accepting the new one
      if ((this.selectionEnd == -1) && (this.selectionStart == -1)) {
        // With no accepted selection yet, the caret goes to the end of the text.
        this.selectionStart = this.selectionEnd = getText().length();
      }
      try
      {
        // Calling setSelection here re-enters this method with the restored values; those pass the
        // checks and are accepted.
        setSelection(this.selectionStart, this.selectionEnd);
      }
      catch (IndexOutOfBoundsException ignored) {}
    }
    else
    {
      this.selectionStart = selStart;
      this.selectionEnd = selEnd;
      super.onSelectionChanged(selStart, selEnd);
    }
  }
  
  @Override
  protected void onCreateContextMenu(ContextMenu menu)
  {
    super.onCreateContextMenu(menu);
    // Select-all is always removed; copy and cut are removed when nothing is selected.
    menu.removeItem(android.R.id.selectAll);
    if (getSelectionEnd() == getSelectionStart())
    {
      menu.removeItem(android.R.id.copy);
      menu.removeItem(android.R.id.cut);
    }
  }
  
  @Override
  public void onRestoreInstanceState(Parcelable state)
  {
    this.textWatcherEnabled = false;
    // Keeps the current text and reinstates it after the superclass restore, with the watcher flag
    // cleared during the swap.
    Editable text = getText();
    super.onRestoreInstanceState(state);
    setText(text);
    this.textWatcherEnabled = true;
  }
}
