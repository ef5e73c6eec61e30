/*
 * LinearLayout that, on each measure pass, works out how much screen height lies outside the
 * visible window frame and this layout's measured height. It compares that gap with a 100-pixel
 * threshold. The check runs only when a listener is set and the measured height is non-zero.
 */
package com.tencent.open.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class KeyboardDetectorLinearLayout extends LinearLayout
{
  private KeyboardDetectorLinearLayout$IKeyboardChanged keyboardListener = null;
  private Rect visibleFrame = null;

  public KeyboardDetectorLinearLayout(Context paramContext)
  {
    super(paramContext);
    if (this.visibleFrame == null)
      this.visibleFrame = new Rect();
  }

  public KeyboardDetectorLinearLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    if (this.visibleFrame == null)
      this.visibleFrame = new Rect();
  }

  private void setKeyboardListener(KeyboardDetectorLinearLayout$IKeyboardChanged paramIKeyboardChanged)
  {
    this.keyboardListener = paramIKeyboardChanged;
  }

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    int i = View.MeasureSpec.getSize(paramInt2);
    // The context must be an Activity; any other context makes this cast throw.
    Activity localActivity = (Activity)getContext();
    localActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(this.visibleFrame);
    int j = this.visibleFrame.top;
    int k = localActivity.getWindowManager().getDefaultDisplay().getHeight();
    // The gap is display height minus frame top minus measured height: for example, 1920 - 72 -
    // 1200 = 648, which passes the 100 threshold.
    int m = k - j - i;
    if ((this.keyboardListener != null) && (i != 0) && (m > 100))
    {
      Math.abs(this.visibleFrame.height());
      getPaddingBottom();
      getPaddingTop();
    }
    // Measuring always goes to LinearLayout, whatever the gap.
    super.onMeasure(paramInt1, paramInt2);
  }
}
