/*
 * An AutoCompleteTextView whose suggestion list opens on touch rather than while typing, and
 * closes again once the user edits the text after a touch.
 */
package com.tencent.sc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

public class AutoCompleteView extends AutoCompleteTextView {
  private boolean touched;
  public AutoCompleteView(Context context) {
    super(context);
  }
  public AutoCompleteView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  public AutoCompleteView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  /**
   * Returning true lets filtering run even with empty text, which the touch handler relies on.
   */
  @Override
  public boolean enoughToFilter() {
    return true;
  }
  @Override
  protected void performFiltering(CharSequence text, int keyCode) {
    // do nothing
  }
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Calls the superclass filter directly with empty text, because this class's own
    // performFiltering override ignores every request.
    if (!this.isPopupShowing())
      super.performFiltering("", 0);
    touched = true;
    return super.onTouchEvent(event);
  }
  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);

    if (touched && this.isPopupShowing())
      this.dismissDropDown();
  }
}
