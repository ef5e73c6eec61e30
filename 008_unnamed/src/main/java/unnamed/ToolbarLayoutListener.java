/*
 * Global layout listener for the beauty toolbar. It waits until the seek bar is laid out with a
 * positive width, then clears pendingLayout and places the tip at the current progress once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.tencent.mobileqq.nearbyvideochat.ui.BeautyToolbar;

public class ToolbarLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final BeautyToolbar toolbar;

  public ToolbarLayoutListener(BeautyToolbar paramBeautyToolbar)
  {
    this.toolbar = paramBeautyToolbar;
  }
  
  @Override
  public void onGlobalLayout()
  {
    if ((this.toolbar.pendingLayout) && (this.toolbar.seekBar != null) && (this.toolbar.seekBar.getWidth() > 0))
    {
      // Clearing the flag first keeps later layout passes from moving the tip again.
      this.toolbar.pendingLayout = false;
      this.toolbar.updateTipPosition(this.toolbar.seekBar.getProgress());
    }
  }
}
