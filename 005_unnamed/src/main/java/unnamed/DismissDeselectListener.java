/*
 * When the bubble popup is dismissed, clears the selected state of the anchor view given at
 * construction. This undoes the selection shown while the popup was open.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.BubblePopupWindow;

class DismissDeselectListener implements BubblePopupWindow.OnDismissListener {
    final PopupMenuHolder popupHost;
    final View anchorView;

    DismissDeselectListener(PopupMenuHolder popupHost, View anchor) {
        this.popupHost = popupHost;
        this.anchorView = anchor;
    }

    public void onDismiss() {
        anchorView.setSelected(false);
    }
}
