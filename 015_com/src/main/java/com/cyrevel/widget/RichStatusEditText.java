/*
 * An EditText that treats each ClickableImageSpan in its text as one unit, so taps, arrow keys,
 * backspace and selection changes never leave the caret or a selection partly inside an image. The
 * shared state is pendingSpan. A touch-down on a span or a backspace after a span can set it.
 * Arrow keys, a second backspace, span removal or the end of the gesture clear it. Layout helpers
 * turn touch coordinates into text offsets and nudge offsets at span edges by probing with a
 * temporary space while textWatcherEnabled is off. onSelectionChanged remembers the last accepted
 * selection and snaps back to it when a new range would cover an image.
 */
package com.cyrevel.widget;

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

import com.cyrevel.activity.CyreVelSignatureActivity;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.widget.ClickableImageSpan;

import mqq.os.MqqHandler;

import unnamed.RichStatusTextWatcher;
import unnamed.IntPair;

public class RichStatusEditText extends EditText {
   /**
    * These static methods let other classes reach the private helpers; each one just forwards to
    * the instance method.
    */
   public static Spannable spannableOf(RichStatusEditText editText) {
      return editText.getSpannable();
   }

   public static RichStatusEditListener getEditListener(RichStatusEditText editText) {
      return editText.editListener;
   }

   public static ClickableImageSpan findSpanAt(RichStatusEditText editText, int ofs, boolean checkStart, boolean checkEnd) {
      return editText.findSpanNear(ofs, checkStart, checkEnd);
   }

   public static void clearPendingSpan(RichStatusEditText editText) {
      editText.releasePendingSpan();
   }

   public static void removeSpansInRange(RichStatusEditText editText, int start, int length) {
      editText.removeSpansBetween(start, length);
   }

   /**
    * The watcher gets this view and is registered in init; the class clears textWatcherEnabled
    * around its own temporary edits and during state restore.
    */
   private TextWatcher textWatcher = new RichStatusTextWatcher(this);
   public boolean textWatcherEnabled = true;
   private RichStatusEditListener editListener;
   /**
    * Holds the span selected by a touch-down or a first backspace; while it is set, the cursor is
    * hidden, long-click is swallowed and the next backspace deletes it.
    */
   private ClickableImageSpan pendingSpan;
   private Context context;
   /**
    * Multiplier on the text size, which gives the horizontal probe distance used in
    * adjustOffsetAroundSpans.
    */
   private static float textScale = 1.0f;
   private AppInterface app;
   /**
    * The last selection accepted by onSelectionChanged; -1 means none yet and is replaced by the
    * text length when restoring.
    */
   int savedSelectionStart = -1;
   int savedSelectionEnd = -1;

   public void setApp(AppInterface app) {
      this.app = app;
   }

   public RichStatusEditText(Context context) {
      super(context);
      this.init(context);
   }

   public RichStatusEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init(context);
   }

   public RichStatusEditText(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.init(context);
   }

   /**
    * Every constructor calls this, so the watcher is registered exactly once per view.
    */
   public void init(Context context) {
      this.addTextChangedListener(this.textWatcher);
      this.context = context;
   }

   public void setEditListener(RichStatusEditListener listener) {
      this.editListener = listener;
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // 删除
      if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
         if (this.pendingSpan != null) {
            // The start must be read before removal, because a detached span reports -1; the caret
            // then goes where the image began.
            int start = this.getSpannable().getSpanStart(this.pendingSpan);
            removeImageSpan(this.pendingSpan, true, true);
            this.pendingSpan = null;
            setSelection(start);
            this.setCursorVisible(true);
            return true;
         }
         // 删除选中区域内的Span
         if (this.getSelectionStart() != this.getSelectionEnd()) {
            // Spans inside the selection are detached, with the listener notified, before super
            // deletes the selected text.
            this.removeSpansBetween(this.getSelectionStart(), this.getSelectionEnd() - this.getSelectionStart());
            return super.onKeyDown(keyCode, event);
         }

         // checkEnd matches the image just left of the caret: a span at 3..5 with the caret at 5
         // is found. The key is consumed even when the span is not made pending, so backspace
         // never deletes part of an image.
         ClickableImageSpan span = findSpanNear(getSelectionStart(), false, true);
         if (span != null) {
            // 选择删除
            if (span.a()) {
               pendingSpan = selectSpan(span);
               this.setCursorVisible(false);
            }
            return true;
         }

         // 左右键
      } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
         if (this.pendingSpan != null) {
            this.setCursorVisible(true);
            // Left arrow drops the pending span and puts the caret before the image; right arrow
            // puts it after.
            int start = this.getSpannable().getSpanStart(this.pendingSpan);
            this.setSelection(start, start);
            this.releasePendingSpan();
            return true;
         }
      } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
         if (this.pendingSpan != null) {
            this.setCursorVisible(true);
            int end = this.getSpannable().getSpanEnd(this.pendingSpan);
            this.setSelection(end, end);
            this.releasePendingSpan();
            return true;
         }
      }
      return super.onKeyDown(keyCode, event);
   }

   @Override
   public boolean onTouchEvent(final MotionEvent event) {
      int action = event.getAction();
      boolean r = false;
      // Touches get span handling only while focused and with no range selected; otherwise they go
      // straight to super.
      if (this.isFocused() && this.getSelectionEnd() == this.getSelectionStart() && (
            action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL
                  || action == MotionEvent.ACTION_UP)) {
         float x = event.getX();
         float y = event.getY();
         // Without a layout the offset stays -1, which findSpanNear never matches because span
         // starts are not negative.
         int off = this.getOffsetForPosition(x, y);
         if (off != -1) {
            off = this.adjustTapOffset(off, x, y);
         }
         // Only a strictly interior offset counts as a hit; adjustTapOffset is what moves edge
         // taps one step inside an image.
         ClickableImageSpan tapSpan = this.findSpanNear(off, false, false);
         if (action == MotionEvent.ACTION_DOWN) {
            if (this.pendingSpan != null) {
               this.releasePendingSpan();
            }

            this.pendingSpan = tapSpan;
            if (this.pendingSpan != null) {
               this.setCursorVisible(false);
            }
         } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.setCursorVisible(true);
         }

         // When the finger leaves the pending span, the event is rewritten to CANCEL; the same
         // rewritten event reaches super if the span does not consume it.
         if (tapSpan == null && this.pendingSpan != null) {
            event.setAction(MotionEvent.ACTION_CANCEL);
         }

         if (this.pendingSpan != null) {
            r = this.pendingSpan.a(this, event);
            // A span picked by touch is pending only for the gesture; a backspace-selected span
            // stays pending until released.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
               this.pendingSpan = null;
            }
         }
         if (action == MotionEvent.ACTION_UP) {
            // Every ACTION_UP posts a message with what 4 to the handler app returns for
            // CyreVelSignatureActivity; setApp must be called before touches arrive, because app
            // is dereferenced here.
            MqqHandler mainHandler = app.getHandler(CyreVelSignatureActivity.class);
            if (mainHandler != null) {
               mainHandler.sendMessage(mainHandler.obtainMessage(4));
            }
         }
         if (!r) {
            r = super.onTouchEvent(event);
         }
      } else {
         if (action == MotionEvent.ACTION_UP) {
            MqqHandler mainHandler = app.getHandler(CyreVelSignatureActivity.class);
            if (mainHandler != null) {
               mainHandler.sendMessage(mainHandler.obtainMessage(4));
            }
         }
         r = super.onTouchEvent(event);
      }

      return r;
   }

   @Override
   public boolean performLongClick() {
      // Suppressing long-click while a span is pending keeps text selection from starting over the
      // image.
      return this.pendingSpan != null ? true : super.performLongClick();
   }

   private void releasePendingSpan() {
      if (this.pendingSpan != null) {
         this.pendingSpan.a(this);
         this.pendingSpan = null;
      }
   }

   private ClickableImageSpan selectSpan(ClickableImageSpan span) {
      if (span != null) {
         span.b(this);
      }

      return span;
   }

   /**
    * 获得TextView被点击位置的字符串偏移位置
    */
   @Override
   public int getOffsetForPosition(float x, float y) {
      // Returns -1 with no layout yet; the helpers below handle padding, clamping and scrolling.
      if (this.getLayout() == null)
         return -1;
      else {
         int line = this.lineForY(y);
         return this.offsetForX(line, x);
      }
   }

   private int lineForY(float y) {
      // y is clamped into the content area and then shifted by the scroll; with paddingTop 10, a
      // touch at y 4 becomes 0.
      y = Math.max(0.0F, y - (float)this.getTotalPaddingTop());
      y = Math.min((float)(this.getHeight() - this.getTotalPaddingBottom() - 1), y);
      y += (float)this.getScrollY();
      int line = this.getLayout().getLineForVertical((int)y);
      return line;
   }

   private int offsetForX(int line, float x) {
      x = this.clampX(x);
      int off = this.getLayout().getOffsetForHorizontal(line, x);
      return off;
   }

   private float clampX(float x) {
      // With width 200 and paddingRight 8, an x of 500 clamps to 191 before scrollX is added.
      x = Math.max(0.0F, x - (float)this.getTotalPaddingLeft());
      x = Math.min((float)(this.getWidth() - this.getTotalPaddingRight() - 1), x);
      x += (float)this.getScrollX();
      return x;
   }

   private int adjustTapOffset(int off, float x, float y) {
      // Offset 0 before a leading span that the listener does not keep becomes 1. For a span at
      // 0..2 that is interior, so the tap selects it.
      off = this.adjustOffsetAroundSpans(off, x, y);
      label20:
      {
         if (off == 0) {
            ClickableImageSpan startSpan = this.findSpanNear(off, true, false);
            if (startSpan == null || this.editListener == null || this.editListener.shouldKeep(startSpan)) {
               break label20;
            }
         } else {
            break label20;
         }

         ++off;
      }
      return off;
   }

   private int adjustOffsetAroundSpans(int off, float x, float y) {
      // At an exact span edge, the code probes one scaled text size further to tell whether the
      // tap hit the image itself, then moves the offset one step inside so the strict findSpanNear
      // matches.
      ClickableImageSpan leftSpan = this.findSpanNear(off, false, true);
      ClickableImageSpan rightSpan = this.findSpanNear(off, true, false);
      if (leftSpan != null) {
         int leftSpanEnd = this.getSpannable().getSpanEnd(leftSpan);
         if (off != leftSpanEnd) {
            return off;
         }

         // 临时插入空格，用于测量Span后面的位置
         boolean inserted = false;
         // A space is inserted when the image ends the text or another span follows, so the probe
         // has a character to land on; the watcher flag is off so neither edit is seen.
         if (leftSpanEnd != this.getText().length() && rightSpan == null) {
            inserted = false;
         } else {
            this.textWatcherEnabled = false;
            this.getText().insert(leftSpanEnd, " ");
            inserted = true;
         }

         int trialOff = this.getOffsetForPosition(x + this.getTextSize() * textScale, y);
         if (inserted) {
            this.getText().replace(leftSpanEnd, leftSpanEnd + 1, "");
            this.textWatcherEnabled = true;
         }

         // If the probe still resolves to the span end, the tap was on the image: a span at 4..6
         // with offset 6 yields 5.
         if (trialOff == leftSpanEnd) {
            off = trialOff - 1;
            return off;
         }
      }

      if (rightSpan != null) {
         int spanOff = this.getSpannable().getSpanStart(rightSpan);
         if (off == spanOff) {
            // With plain text before the image, a leftward probe that stays at the span start
            // means the tap was on the image. Otherwise a space is inserted first, so the image
            // temporarily starts one later, and a probe result of spanOff+1 means the same.
            if (spanOff != 0 && leftSpan == null) {
               int trialOffx = this.getOffsetForPosition(x - (float)this.getTextSize() * textScale, y);
               if (trialOffx == spanOff) {
                  off = trialOffx + 1;
               }
            } else {
               this.textWatcherEnabled = false;
               this.getText().insert(spanOff, " ");
               int trialOffx = this.getOffsetForPosition(x - (float)this.getTextSize() * textScale, y);
               this.getText().replace(spanOff, spanOff + 1, "");
               this.textWatcherEnabled = true;
               if (trialOffx - 1 == spanOff) {
                  off = trialOffx;
               }
            }
         }
      }
      return off;
   }


   /**
    * 找到Offset附近的Span（返回第一个匹配的）
    */
   private ClickableImageSpan findSpanNear(int off, boolean checkStart, boolean checkEnd) {
      // Linear scan that returns the first match in getSpans order, or null. For a span at 3..5,
      // offset 4 always matches, 3 only with checkStart and 5 only with checkEnd.
      ClickableImageSpan r = null;
      ClickableImageSpan[] spans = this.getSpannable().getSpans(0, this.getText().length(), ClickableImageSpan.class);
      for (int ii = 0; ii < spans.length; ++ii) {
         ClickableImageSpan span = spans[ii];
         int start = this.getSpannable().getSpanStart(span);
         int eoff = this.getSpannable().getSpanEnd(span);
         if (off > start && off < eoff || (checkStart && off == start) || (checkEnd && off == eoff)) {
            r = span;
            break;
         }
      }

      return r;
   }

   /**
    * 根据开始位置和长度，删除Span
    */
   private void removeSpansBetween(int start, int length) {
      // Only the spans are detached here; their characters stay, and pendingSpan is cleared if it
      // was among them.
      ClickableImageSpan[] spans = this.getSpannable().getSpans(start, start + length, ClickableImageSpan.class);

      for (int ii = 0; ii < spans.length; ++ii) {
         ClickableImageSpan span = spans[ii];
         if (this.editListener != null) {
            this.editListener.onSpanRemoved(span);
         }

         if (span == this.pendingSpan) {
            this.pendingSpan = null;
         }
         this.getSpannable().removeSpan(span);
      }
   }

   /**
    * 获取Text内容，作为Spannable实例
    */
   private Spannable getSpannable() {
      return this.getText();
   }

   public void removeImageSpan(ClickableImageSpan span, boolean removeText, boolean notify) {
      if (this.editListener != null && notify) {
         this.editListener.onSpanRemoved(span);
      }

      if (this.pendingSpan == span) {
         this.pendingSpan = null;
      }

      if (!removeText) {
         this.getSpannable().removeSpan(span);
      } else {
         // The positions are read before removeSpan, since a detached span reports -1; a start of
         // -1 means the span was not attached, so no text is replaced.
         int start = this.getSpannable().getSpanStart(span);
         int end = this.getSpannable().getSpanEnd(span);
         this.getSpannable().removeSpan(span);
         if (start != -1) {
            this.getText().replace(start, end, "", 0, 0);
         }
      }

   }

   public void setSpan(ImageSpan span, int start, int end) {
      // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the image span.
      this.getSpannable().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
   }

   public void replaceSpan(ClickableImageSpan oldSpan, ClickableImageSpan newSpan) {
      // pendingSpan moves to the new span; the new span takes the old range with no listener
      // callback.
      if (oldSpan == this.pendingSpan) {
         this.pendingSpan = newSpan;
      }

      int start = this.getSpannable().getSpanStart(oldSpan);
      int end = this.getSpannable().getSpanEnd(oldSpan);
      if (start != -1 && end != -1) {
         this.removeImageSpan(oldSpan, false, false);
         this.setSpan(newSpan, start, end);
      }

   }

   /**
    * Finds the span end nearest at or before off and the span start nearest at or after it, giving
    * the image-free gap. With length 10, spans 2..4 and 7..9 and off 5, the result is (4,7); an
    * out-of-range off gives (length,length).
    */
   public IntPair getImageSpanRange(int off) {
      IntPair r = null;
      int end = this.getText().length();
      if (off >= 0 && off <= end) {
         int start = 0;

         for (ImageSpan span : this.getSpannable().getSpans(0, end, ImageSpan.class)) {
            int spanStart = this.getSpannable().getSpanStart(span);
            int spanEnd = this.getSpannable().getSpanEnd(span);
            if (spanEnd <= off && spanEnd > start) {
               start = spanEnd;
            } else if (spanStart >= off && spanStart < end) {
               end = spanStart;
            }
         }
         r = new IntPair(start, end);
      } else {
         r = new IntPair(end, end);
      }
      return r;
   }

   @Override
   protected void onSelectionChanged(int selStart, int selEnd) {
      boolean restoreSelection = true;
      // A caret or an image-free range is accepted and saved, except a caret at 0 before a leading
      // span the listener does not keep. A range covering an image is rejected and the saved
      // selection is restored.
      if (selStart == selEnd || this.getSpannable().getSpans(Math.min(selStart, selEnd), Math.max(selStart, selEnd), ClickableImageSpan.class).length == 0) {
         if (selStart == selEnd && selStart == 0) {
            ClickableImageSpan startSpan = this.findSpanNear(0, true, false);
            if (startSpan == null || this.editListener == null || this.editListener.shouldKeep(startSpan)) {
               restoreSelection = false;
            }
         } else {
            restoreSelection = false;
         }
      } else if (selStart == 0 && selEnd == this.getText().length()) {
         // For a select-all, the saved selection first narrows to the image-free gap around the
         // previous start, so that gap is selected instead.
         IntPair textRange = this.getImageSpanRange(this.savedSelectionStart);
         this.savedSelectionStart = textRange.start;
         this.savedSelectionEnd = textRange.end;
      }
      if (restoreSelection) {
         if (this.savedSelectionEnd == -1 && this.savedSelectionStart == -1) {
            // With nothing saved yet, the caret goes to the end of the text.
            this.savedSelectionEnd = this.savedSelectionStart = this.getText().length();
         }

         // A saved range can exceed the current text length, in which case setSelection throws and
         // the selection is left as it is.
         try {
            this.setSelection(this.savedSelectionStart, this.savedSelectionEnd);
         } catch (IndexOutOfBoundsException e) {
         }
      } else {
         // Only accepted selections are saved and passed to super.
         this.savedSelectionStart = selStart;
         this.savedSelectionEnd = selEnd;
         super.onSelectionChanged(selStart, selEnd);
      }

   }

   @Override
   protected void onCreateContextMenu(ContextMenu menu) {
      super.onCreateContextMenu(menu);
      // Select-all is always removed, since onSelectionChanged would narrow it anyway; copy and
      // cut are removed when nothing is selected.
      menu.removeItem(android.R.id.selectAll);
      if (this.getSelectionEnd() == this.getSelectionStart()) {
         menu.removeItem(android.R.id.copy);
         menu.removeItem(android.R.id.cut);
      }

   }

   @Override
   public void onRestoreInstanceState(Parcelable state) {
      this.textWatcherEnabled = false;
      // The current text, with its spans, is captured before super restores state and then set
      // back; the watcher flag is off meanwhile so it ignores both changes.
      Editable old = this.getText();
      super.onRestoreInstanceState(state);
      this.setText(old);
      this.textWatcherEnabled = true;
   }
}
