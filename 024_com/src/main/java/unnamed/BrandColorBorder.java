/*
 * Paints a stored color onto the background of a target view, and logs a warning when that
 * background is not a GradientDrawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.tencent.qphone.base.util.QLog;

class BrandColorBorder
{
  /**
   * 0 means no color is set, and applyColor then returns without touching the view.
   */
  private int color = 0;
  private View targetView = null;
  
  void setTargetView(View view)
  {
    this.targetView = view;
    applyColor();
  }
  
  private void applyColor()
  {
    if ((this.targetView == null) || (this.color == 0)) {
      return;
    }
    // mutate gives this view its own drawable state, so the new color does not reach other views
    // that share the drawable.
    Drawable background = this.targetView.getBackground().mutate();
    if ((background instanceof GradientDrawable))
    {
      ((GradientDrawable)background).setColor(this.color);
      return;
    }
    QLog.w("BrandColorManager", 4, "set band border-color fail");
  }
}
