/*
 * On each global layout, calls fullScroll(130) on the dialog's scroll view if setContentView found
 * one; otherwise it does nothing.
 */
package unnamed;

import android.view.ViewTreeObserver;

class ScrollToBottomListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final EmoticonInputDialog dialog;
    ScrollToBottomListener(final EmoticonInputDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public void onGlobalLayout() {
        if (this.dialog.scrollView != null) {
            this.dialog.scrollView.fullScroll(130);
        }
    }
}
