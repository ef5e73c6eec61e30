/*
 * Clears the selected highlight that the long press set on the anchor view once the popup menu is
 * dismissed.
 */
package unnamed;

import android.view.View;

class MenuDismissListener implements PopupDismissListener {
    final View anchorView;
    final FileItemLongClickListener longClickListener;

    MenuDismissListener(FileItemLongClickListener fileItemLongClickListener, View view) {
        longClickListener = fileItemLongClickListener;
        anchorView = view;
    }

    @Override
    public void onDismiss() {
        anchorView.setSelected(false);
    }
}
